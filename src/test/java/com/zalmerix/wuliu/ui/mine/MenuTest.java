/*
 * Exercises the Mine tab rows and the Home title-bar menu under Robolectric against the server
 * that AppTest provides. Each test starts from the splash screen, after logging in the seeded
 * driver on a standalone login screen when it needs a session. It then taps through to the target
 * screen and checks titles, texts and toasts, or the intents, notifications and share records it
 * leaves behind. startApp waits about a second and clears the start-up toasts, so toast() sees
 * only the action under test.
 */
package com.zalmerix.wuliu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.zalmerix.wuliu.AppTest;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.ui.SplashActivity;
import com.zalmerix.wuliu.ui.find.GoodDetailActivity;
import com.zalmerix.wuliu.ui.main.MainActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's entries and the Home menu: orders, info pages, feedback, invite, share, sign-in, update. */
public class MenuTest extends AppTest {

	/**
	 * The application context supplies strings, the package manager and the notification service.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** From the launcher: the splash screen hands on to the main screen. */
	private MainActivity startApp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Runs the splash's posted work within three seconds, so the main screen's start has been
		// recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
				.setup().get();
		// Lets start-up requests answer before their toasts are dropped.
		settle();
		// drops the toasts of the start
		ShadowToast.reset();
		return main;
	}

	/** Lets the requests of the moment come back (about a second). */
	private void settle() {
		// Waits on the wall clock, for example now + 1000 ms, using waitUntil instead of a sleep.
		long end = System.currentTimeMillis() + 1000;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** The login screen with the seeded driver 13800138000 / 123456. */
	private void logIn(Intent intent) {
		// Takes an intent so a login screen started by the app, as in the sign-in test, keeps the
		// extras it was given.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_submit).performClick();
		waitUntil(login::isFinishing);
	}

	private void logIn() {
		logIn(new Intent(app, LoginActivity.class));
	}

	/** Taps an item of the Home title bar's menu. */
	private void menu(MainActivity main, int item) {
		main.findViewById(R.id.base_title_menu).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(item).performClick();
	}

	private void mineTab(MainActivity main) {
		((FragmentTabHost) main.findViewById(R.id.main_tab_host)).getTabWidget().getChildTabViewAt(3).performClick();
		// Idling commits the tab's fragment, so its rows exist for findViewById.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a row of the Mine tab. */
	private void mine(MainActivity main, int row) {
		mineTab(main);
		main.findViewById(row).performClick();
	}

	/** The activity the screen started last, built and shown. */
	private <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the recorded start, so each screen can be taken only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.base_title_text)).getText().toString();
	}

	private String toast() {
		// Returns the first toast that appears, so older toasts must have been reset beforehand.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void myOrdersListEachStateOnItsTabAndOpenTheDetail() {
		logIn();
		MainActivity main = startApp();
		mine(main, R.id.mine_order);
		OrderActivity orders = next(main, OrderActivity.class);
		assertEquals("全部订单", title(orders));
		ListView[] pages = new ListView[3];
		for (int i = 0; i < 3; i++) {
			// the support library wraps a fragment's view in a frame
			pages[i] = (ListView) ((ViewGroup) orders.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + i).getView()).getChildAt(0);
		}
		// Each page loads on its own, so the test waits until all three have rows.
		waitUntil(() -> pages[0].getCount() > 0 && pages[1].getCount() > 0 && pages[2].getCount() > 0);
		String[] ids = { "2026121213", "2026121215", "2026121216" };
		for (int i = 0; i < 3; i++) {
			// Each state page holds exactly one order, with the id listed at the same index.
			assertEquals(1, pages[i].getCount());
			assertEquals(ids[i], ((OrdersGroomModel) pages[i].getItemAtPosition(0)).getOrdersId());
		}

		orders.findViewById(R.id.order_already).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the third label moves the pager to page 2 and colors that label with the title
		// color.
		assertEquals(2, ((ViewPager) orders.findViewById(R.id.order_pager)).getCurrentItem());
		assertEquals(orders.getResources().getColor(R.color.title_bg),
				((TextView) orders.findViewById(R.id.order_already)).getCurrentTextColor());
		// A null view is passed; the list's item listener runs with only the position.
		pages[2].performItemClick(null, 0, 0);
		GoodDetailActivity detail = next(orders, GoodDetailActivity.class);
		assertEquals("2026121216", detail.getIntent().getStringExtra("orderId"));
		assertEquals("order_after", detail.getIntent().getStringExtra("detail_type"));
		TextView cargo = (TextView) detail.findViewById(R.id.detail_goods_name);
		// The detail fills the cargo name after its own request answers.
		waitUntil(() -> cargo != null && "木材".equals(cargo.getText().toString()));
	}

	@Test
	public void servicePagesShowTheirTexts() {
		MainActivity main = startApp();
		mine(main, R.id.mine_vas);
		VasActivity vas = next(main, VasActivity.class);
		vas.findViewById(R.id.vas_free).performClick();
		TextInfoActivity fees = next(vas, TextInfoActivity.class);
		assertEquals("收费标准", title(fees));
		assertEquals(app.getString(R.string.vas_free), ((TextView) fees.findViewById(R.id.text_info)).getText().toString());
	}

	@Test
	public void aboutRowsShowTheirTexts() {
		MainActivity main = startApp();
		mine(main, R.id.mine_about);
		AboutActivity about = next(main, AboutActivity.class);
		about.findViewById(R.id.about_company).performClick();
		TextInfoActivity page = next(about, TextInfoActivity.class);
		assertEquals("公司简介", title(page));
		assertEquals(app.getString(R.string.company_info), ((TextView) page.findViewById(R.id.text_info)).getText().toString());
	}

	@Test
	public void feedbackFromTheMenuIsSent() {
		logIn();
		MainActivity main = startApp();
		menu(main, R.id.main_pop_feedback);
		FeedBackActivity feedback = next(main, FeedBackActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加返程货推荐");
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertEquals("提交成功，感谢您的反馈", toast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void inviteSendsTheFriendsPhone() {
		logIn();
		MainActivity main = startApp();
		menu(main, R.id.main_pop_invite);
		InviteActivity invite = next(main, InviteActivity.class);
		((EditText) invite.findViewById(R.id.invite_phone)).setText("13700001234");
		invite.findViewById(R.id.invite_submit).performClick();
		assertEquals("邀请已发送", toast());
		assertTrue(invite.isFinishing());
	}

	@Test
	public void shareSendsTheServersTextAndLink() {
		// ShareSDK.shared records each share, so it is cleared before the test.
		ShareSDK.shared.clear();
		MainActivity main = startApp();
		menu(main, R.id.main_pop_share);
		// The share goes to three platforms; each record is keyed below by its platform name.
		waitUntil(() -> ShareSDK.shared.size() == 3);
		Map<String, Platform.ShareParams> byPlatform = new HashMap<>();
		for (Platform.ShareParams p : ShareSDK.shared) {
			byPlatform.put(p.get("platform"), p);
		}
		// The link is built from the wuliu.server property, so the expected texts follow the
		// server in use.
		String url = System.getProperty("wuliu.server") + "car/sys/app/download/wuliu-1.4.apk";
		assertEquals("我在用物流找货，货源多、抢单快，快来下载吧！  " + url, byPlatform.get("ShortMessage").get("text"));
		assertEquals(url + "#mp.weixin.qq.com", byPlatform.get("Wechat").get("url"));
	}

	@Test
	public void dailySignInAfterLoggingInAddsPoints() {
		MainActivity main = startApp();
		// Signing in while logged out starts the login screen, whose intent is used to log in.
		menu(main, R.id.main_pop_sign);
		logIn(shadowOf(main).getNextStartedActivity());
		menu(main, R.id.main_pop_sign);
		assertEquals("签到成功，积分+5", toast());
		mineTab(main);
		TextView points = (TextView) main.findViewById(R.id.mine_point_show);
		// The Mine tab's points read 35 once refreshed after the +5.
		waitUntil(() -> "35分".equals(points.getText().toString()));
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() {
		MainActivity main = startApp();
		// On start the app offers the server's newer version in a dialog with its change notes.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("1. 找货列表支持按装货时间排序\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Accepting starts the download; the install screen is started from the application once
		// it finishes.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent views the downloaded APK file by its package MIME type.
		assertTrue(install.getData().getPath().endsWith("wuliu-1.4.apk"));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification reports the finished download.
		waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
		assertEquals("下载完成", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
	}

	@Test
	public void forcedUpdateCannotBePutOffAndClosesTheScreen() throws Exception {
		// the stand-in server, started again from its data with the offered version made forced
		restartServer("\"isconstraint\": 0", "\"isconstraint\": 1");
		MainActivity main = startApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A forced update's dialog cannot be dismissed, and accepting it finishes the main screen
		// while the download goes on.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	@Test
	public void currentVersionShowsNoDialog() throws Exception {
		// Setting the installed version to 1.4, the same version as the offered APK, means
		// start-up offers no update.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.4";
		MainActivity main = startApp();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		mine(main, R.id.mine_version);
		// The version row checks again and only toasts that the app is up to date.
		assertEquals("已经是最新版本", toast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
