package com.zalmerix.wuliu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TabHost;

import com.zalmerix.wuliu.cache.DatabaseHelper;
import com.zalmerix.wuliu.cache.MessageDao;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import stubserver.StubServer;

/**
 * Base of the Robolectric tests: runs the stand-in backend around each test on the port of the app's
 * server setting wuliu.server (surefire sets http://127.0.0.1:8600/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTest.PlainTabHost.class, AppTest.PlainTabSpec.class })
public abstract class AppTest {

	/** Let the real TabHost run: Robolectric's own shadows keep the tabs out of the TabWidget. */
	@Implements(TabHost.class)
	public static class PlainTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}

	protected StubServer server;

	@Before
	public void startServer() throws IOException {
		server = StubServer.start(URI.create(System.getProperty("wuliu.server", "http://127.0.0.1:8600/")).getPort());
	}

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			server.stop();
		}
		// the app's singletons outlive a test in Robolectric's sandbox; the next test gets a new database
		for (Class<?> type : new Class<?>[] { DatabaseHelper.class, MessageDao.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** Starts the stand-in server again from a copy of its data with the text from replaced by to. */
	protected void restartServer(String from, String to) throws IOException {
		Path data = Files.createTempFile("data", ".json");
		Files.writeString(data, Files.readString(Paths.get("stubs/server/data.json")).replace(from, to));
		System.setProperty("stubserver.data", data.toString());
		server.stop();
		server = StubServer.start(URI.create(System.getProperty("wuliu.server", "http://127.0.0.1:8600/")).getPort());
		System.clearProperty("stubserver.data");
	}

	/** Idles the main looper, where HTTP callbacks arrive, until the condition holds; fails after 10 s. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met within 10 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
