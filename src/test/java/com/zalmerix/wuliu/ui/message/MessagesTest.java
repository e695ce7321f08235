/*
 * Tests the message tab and push handling end to end. The app starts from the splash screen and,
 * when a test needs it, logs in through the login screen. Tests then wait on the unread badges,
 * the message list and the MessageDao cache. The app's handlers post delayed work, so await moves
 * the main looper on by 100 ms on each poll instead of only checking. Helpers read the message
 * tab's badge and its inner ListView, reach the MessageAdapter behind the header wrapper, and
 * count cached rows per message id.
 */
package com.zalmerix.wuliu.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmerix.wuliu.AppTest;
import com.zalmerix.wuliu.JJGPushIntentService;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.ui.SplashActivity;
import com.zalmerix.wuliu.ui.find.GoodDetailActivity;
import com.zalmerix.wuliu.ui.main.MainActivity;
import com.zalmerix.wuliu.ui.mine.LoginActivity;
import com.zalmerix.wuliu.util.FileUtil;
import com.umeng.message.PushAgent;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Messages and push (issue 8) from the app's start against the stand-in server. */
public class MessagesTest extends AppTest {

	/**
	 * Set by start(), or built directly in the textless-notice test, and read by the tab and list
	 * helpers.
	 */
	private MainActivity main;

	/** Logs the driver 13800138000 in through the login screen. */
	private void logIn(Intent intent) {
		// intent is null for a login screen built on its own, or is the intent the message tab's
		// prompt started.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_submit).performClick();
		waitUntil(login::isFinishing);
	}

	/** Splash, then the main screen it opens. */
	private void start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	/** Waits while the app's clock runs (its handlers post with delays). */
	private void await(BooleanSupplier condition) {
		waitUntil(() -> {
			// Each poll moves the clock 100 ms, so delayed posts get their turn before the
			// condition is checked again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	private View tab(int index) {
		return ((FragmentTabHost) main.findViewById(R.id.main_tab_host)).getTabWidget().getChildTabViewAt(index);
	}

	private static String badge(View badge) {
		// A hidden badge reads as empty text, so tests can compare it with "" or with a count.
		return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
	}

	private String tabBadge() {
		// Tab 2 is the message tab; its indicator carries the unread count.
		return badge(tab(2).findViewById(R.id.main_tab_tip));
	}

	/** The ListView inside the message tab's pull-to-refresh list. */
	private ListView list() {
		return (ListView) ((ViewGroup) main.findViewById(R.id.message_list)).getChildAt(0);
	}

	/** The messages the message tab's list shows (null before the first load from the cache). */
	private List<MessageModel> rows() {
		// The list has header views, so its adapter is a HeaderViewListAdapter; the MessageAdapter
		// it wraps holds the rows.
		return ((MessageAdapter) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter()).getItems();
	}

	private static int stored(long msgId) {
		// Counts cached rows with that id, to check that a message was stored once or deleted.
		return (int) MessageDao.getInstance().loadMessages().stream().filter(m -> m.getMsgId() == msgId).count();
	}

	@Test
	public void syncStoresMessagesAndShowsUnreadBadges() {
		logIn(null);
		start();
		// After the login sync the badge counts three unread, the cache holds three messages, and
		// message 3 belongs to this account.
		await(() -> tabBadge().equals("3"));
		assertEquals(3, MessageDao.getInstance().loadMessages().size());
		assertEquals("13800138000", MessageDao.getInstance().findByMsgId(3).getLoginId());
		tab(2).performClick();
		// The system sub-tab shows its own badge of two.
		await(() -> badge(main.findViewById(R.id.message_system_tip)).equals("2"));
	}

	@Test
	public void messageTabShowsSubTabsLoginPromptAndDeletesOnLongPress() {
		start();
		tab(2).performClick();
		// Logged out, the badge counts two, and rows() stays null until the first load from the
		// cache.
		await(() -> tabBadge().equals("2") && rows() != null);
		View prompt = main.findViewById(R.id.message_login);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		// Logged out, the personal sub-tab shows the login prompt in place of the list.
		assertEquals(View.GONE, main.findViewById(R.id.message_list).getVisibility());

		main.findViewById(R.id.message_system).performClick();
		// The system sub-tab lists its two messages and hides the prompt.
		await(() -> rows().size() == 2);
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.message_list).getVisibility());

		main.findViewById(R.id.message_my).performClick();
		main.findViewById(R.id.message_login_button).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		logIn(login);
		main.findViewById(R.id.message_my).performClick();
		await(() -> rows().size() == 1);
		assertEquals(View.GONE, prompt.getVisibility());

		// Long press at position 1, the first row after the header, then confirm in the dialog.
		list().getOnItemLongClickListener().onItemLongClick(list(), null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The message must be gone both from the list and from the cache.
		await(() -> rows().isEmpty() && stored(3) == 0);
		// Switching sub-tabs away and back reloads the personal list; the toast reports no more,
		// and the list stays empty.
		main.findViewById(R.id.message_system).performClick();
		main.findViewById(R.id.message_my).performClick();
		await(() -> "暂时没有更多的个人消息".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows().isEmpty());
	}

	@Test
	public void detailMarksReadFollowsLinkAndShowsAdverts() {
		logIn(null);
		start();
		await(() -> tabBadge().equals("3"));
		tab(2).performClick();
		// the cached row shows first; the server's answer to the tab's own request follows
		long settled = System.currentTimeMillis() + 1500;
		// A 1.5 s wall-clock margin lets the server's answer arrive before the row is tapped.
		await(() -> System.currentTimeMillis() > settled && rows() != null && rows().size() == 1);
		// Position 1 is the first row after the header.
		list().performItemClick(null, 1, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
		assertEquals("新发布货源", ((TextView) detail.findViewById(R.id.message_detail_name)).getText().toString());
		assertEquals("2026-12-12 09:00:00", ((TextView) detail.findViewById(R.id.message_detail_time)).getText().toString());
		TextView content = (TextView) detail.findViewById(R.id.message_detail_content);
		assertEquals("您常跑的线路有新货源成都市武侯区—重庆市渝中区，快去抢单吧", content.getText().toString());
		// Opening the detail marks the message read: the badge drops from 3 to 2 and the cached
		// state becomes 1.
		await(() -> tabBadge().equals("2") && MessageDao.getInstance().findByMsgId(3).getState() == 1);
		assertEquals(1, rows().get(0).getState());

		((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
		Intent goods = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
		GoodDetailActivity order = Robolectric.buildActivity(GoodDetailActivity.class, goods).setup().get();
		await(() -> order.findViewById(R.id.detail_goods_name) != null
				&& ((TextView) order.findViewById(R.id.detail_goods_name)).getText().toString().equals("钢材"));

		// An advert is opened by type and id extras alone; its detail hides the title layout.
		Intent ad = new Intent(main, MessageDetailActivity.class).putExtra("type", "ad").putExtra("id", "1");
		MessageDetailActivity advert = Robolectric.buildActivity(MessageDetailActivity.class, ad).setup().get();
		await(() -> ((TextView) advert.findViewById(R.id.message_detail_content)).getText().toString().contains("赠送20积分"));
		assertEquals(View.GONE, advert.findViewById(R.id.message_detail_title_layout).getVisibility());
	}

	@Test
	public void aSystemMessageWithoutTextIsListed() throws Exception {
		// the stand-in server, started again from its data with the second notice's text left out
		restartServer("\"info\": \"冬季路面结冰，请各位司机注意行车安全。\",", "");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// shown on screen, so that the list binds its rows
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible().get();
		tab(2).performClick();
		await(() -> rows() != null);
		main.findViewById(R.id.message_system).performClick();
		// More than two child views means the header and both message rows were bound, the
		// textless one included.
		await(() -> rows().size() == 2 && list().getChildCount() > 2);
	}

	@Test
	public void pushNotifiesStoresOnceAndRefreshesBalance() throws Exception {
		logIn(null);
		start();
		await(() -> tabBadge().equals("3"));
		// The balance is reset to 0, so the refresh the push triggers shows up in getStats()[1].
		PrefsStore.setMoney("0");
		String custom = "{\"msgId\":5001,\"messageType\":\"0\",\"userMessageTitle\":\"账户充值\","
				+ "\"info\":\"您的账户已充值100元\",\"insertTime\":\"2026-12-13 10:00:00\",\"state\":0}";
		// The custom field carries the message JSON encoded as UTF-8 and then Base64, inside the
		// push body.
		String body = "{\"msg_id\":\"m1\",\"body\":{\"custom\":\"" + FileUtil.base64Encode(custom.getBytes("UTF-8")) + "\"}}";
		for (int id = 1; id <= 2; id++) {
			// the push arrives twice; the Umeng agent starts the service the splash screen registered
			PushAgent.getInstance(main).onMessage(body);
			Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(JJGPushIntentService.class.getName(), push.getComponent().getClassName());
			// startId takes the values 1 and 2, one service start per delivery.
			Robolectric.buildService(JJGPushIntentService.class, push).create().startCommand(0, id);
		}
		// Four unread means the duplicate push was stored only once, and the balance reads 150.00
		// after its refresh.
		await(() -> tabBadge().equals("4") && PrefsStore.getStats()[1].equals("150.00"));
		assertEquals(1, stored(5001));

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under id 8.
		Notification notification = shadowOf(manager).getNotification(8);
		assertEquals("账户充值", notification.extras.getString(Notification.EXTRA_TITLE));
		// The content intent holds two intents: the main screen first, then the message's detail.
		Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
		assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intents[1]).setup().get();
		assertEquals("您的账户已充值100元", ((TextView) detail.findViewById(R.id.message_detail_content)).getText().toString());
	}
}
