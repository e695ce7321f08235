/*
 * Runs the app's start on Robolectric's main looper. The splash screen is set up and the clock is
 * moved to just before, then just after, its delay. The intent it then starts is used to build the
 * main screen. Each of the four tab indicators is checked for its title and clicked. The fragment
 * found under that title as its tag must then be of the expected class and visible, with its
 * indicator selected.
 */
package com.zalmerix.wuliu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.zalmerix.wuliu.AppTest;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.ui.main.FindFragment;
import com.zalmerix.wuliu.ui.main.HomeFragment;
import com.zalmerix.wuliu.ui.main.MainActivity;
import com.zalmerix.wuliu.ui.main.MessageFragment;
import com.zalmerix.wuliu.ui.main.MineFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the splash screen, after its delay, opens the main screen whose four tabs show their fragments. */
public class StartTest extends AppTest {

	@Test
	public void splashLeadsToMainWithFourTabs() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 2900 ms and then 200 more bracket the switch: nothing is started at 2.9 s, but
		// MainActivity has been started by 3.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(R.id.main_tab_host);
		// Titles double as fragment tags, so the same index selects the text, the tag and the
		// expected class.
		String[] titles = { "首页", "找货", "消息", "我的" };
		Class<?>[] fragments = { HomeFragment.class, FindFragment.class, MessageFragment.class, MineFragment.class };
		assertEquals(4, tabHost.getTabWidget().getTabCount());
		for (int i = 0; i < 4; i++) {
			View indicator = tabHost.getTabWidget().getChildTabViewAt(i);
			assertEquals(titles[i], ((TextView) indicator.findViewById(R.id.main_tab_item_text)).getText().toString());
			indicator.performClick();
			// Idling lets the tab host commit its fragment transaction before the fragment is
			// looked up by tag.
			shadowOf(Looper.getMainLooper()).idle();
			Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(titles[i]);
			assertTrue(fragments[i].isInstance(fragment));
			assertTrue(fragment.isVisible());
			assertTrue(indicator.isSelected());
		}
	}
}
