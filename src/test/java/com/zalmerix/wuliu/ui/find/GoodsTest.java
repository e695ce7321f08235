/*
 * Runs the goods flows end to end on Robolectric. Each test starts from the splash screen or a
 * login. It then taps through the main screen's tabs, the home and find lists, goods detail,
 * orders, collection, the voice list and GrabActivity. Each next screen is built from the intent
 * the previous one started, and open checks its class. Asynchronous loads are awaited with
 * waitUntil on what the screen shows. The helpers reach into pull-to-refresh lists for their
 * ListView, fake drags with touch events, tap filter columns by name and feed the voice recogniser
 * fixed text.
 */
package com.zalmerix.wuliu.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.cloud.SpeechRecognizer;
import com.zalmerix.wuliu.AppTest;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.model.PCDModel;
import com.zalmerix.wuliu.pay.PayActivity;
import com.zalmerix.wuliu.ui.SplashActivity;
import com.zalmerix.wuliu.ui.main.MainActivity;
import com.zalmerix.wuliu.ui.mine.CollectActivity;
import com.zalmerix.wuliu.ui.mine.LoginActivity;
import com.zalmerix.wuliu.ui.mine.OrderActivity;
import com.zalmerix.wuliu.ui.mine.TextInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Goods: Home and Find lists, goods detail, receipt upload, voice list, collection, GrabActivity. */
public class GoodsTest extends AppTest {

	/** The app's start: the splash screen, then the main screen it opens. */
	private ActivityController<MainActivity> start() {
		// 3100 ms passes the splash delay, so its next started intent is the main screen;
		// visible() attaches the window, so lists get real heights for pull.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible();
	}

	/** Logs a driver in on the login screen. */
	private void login(String phone, String password) {
		// Goes through the real login screen; the screen finishing is what marks the login as
		// done.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
		waitUntil(login::isFinishing);
	}

	/** Opens the screen the intent names, checking it is the expected one. */
	private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		// Fails early with both class names when a tap opened an unexpected screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().visible();
	}

	private static Intent next(Activity activity) {
		// Consumes the intent: a second call returns the next started one, or null if there is
		// none.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void tab(MainActivity main, int index) {
		((FragmentTabHost) main.findViewById(R.id.main_tab_host)).getTabWidget().getChildTabViewAt(index).performClick();
		// 400 ms lets the tab switch and the new fragment's posted first work run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** The ListView a pull-to-refresh list wraps. */
	private static ListView rows(View pullList) {
		// Relies on the pull-to-refresh view holding its ListView as child 0.
		return (ListView) ((ViewGroup) pullList).getChildAt(0);
	}

	/** The goods a list shows, and their order ids. */
	private static List<OrdersGroomModel> goods(ListView list) {
		List<OrdersGroomModel> goods = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Header rows give no OrdersGroomModel and are skipped, so position 1 in these lists
			// is the first good.
			if (list.getAdapter().getItem(i) instanceof OrdersGroomModel) {
				goods.add((OrdersGroomModel) list.getAdapter().getItem(i));
			}
		}
		return goods;
	}

	private static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<>();
		for (OrdersGroomModel order : goods(list)) {
			ids.add(order.getOrdersId());
		}
		return ids;
	}

	/** Drags a pull-to-refresh list down (refresh) or, scrolled to its end, up (next page). */
	private static void pull(View list, boolean down) {
		if (!down) {
			// Selecting the second-to-last row scrolls the list to its end before the upward drag.
			rows(list).setSelection(rows(list).getCount() - 2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		long t = SystemClock.uptimeMillis();
		// The drag spans the middle three fifths of the view: down goes from 1/5 to 4/5 of the
		// height, up does the reverse; a view 500 high drags between 100 and 400.
		int from = down ? list.getHeight() / 5 : list.getHeight() * 4 / 5;
		int to = down ? list.getHeight() * 4 / 5 : list.getHeight() / 5;
		// All events share one time stamp; the move to the midpoint gives two steps between press
		// and release.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, to, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, to, 0));
	}

	/** Taps the row with that name in a filter column. */
	private static void pick(View column, String name) {
		// Same matching as on the map: PCDModel rows by name, and the first match is tapped.
		ListView list = (ListView) column.findViewById(R.id.common_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((PCDModel) list.getAdapter().getItem(i)).name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not in the column");
	}

	/** Holds and lets go of the voice popup's button while the microphone hears the text. */
	private static void speak(String heard) {
		// null stands for silence; the voice popup must already be open, since its latest window
		// is used.
		SpeechRecognizer.setHeard(heard);
		View action = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.voice_pop_action);
		long t = SystemClock.uptimeMillis();
		// Press then release on the action view stands for holding the button and letting it go.
		action.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		action.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsTheLoginPromptThenTheRecommendedGoods() {
		ActivityController<MainActivity> controller = start();
		MainActivity main = controller.get();
		// The title's right text shows the location the app resolved at start.
		assertEquals("成都市青羊区", text(main, R.id.base_title_right_text));
		View list = main.findViewById(R.id.main_recommand_list);
		// The recommended list stays hidden until a driver is logged in.
		assertEquals(View.GONE, list.getVisibility());
		main.findViewById(R.id.main_order).performClick();
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.main_login_button).performClick();
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		login("13800138000", "123456");
		// Pause and resume make the home screen read the new login state and show its list.
		controller.pause().resume();
		assertEquals(View.GONE, main.findViewById(R.id.main_login).getVisibility());
		waitUntil(() -> goods(rows(list)).size() > 1);
		// A downward drag starts a refresh; the rows are read only once it has ended.
		pull(list, true);
		assertTrue(((PullToRefreshListView) list).isRefreshing());
		waitUntil(() -> !((PullToRefreshListView) list).isRefreshing());
		// the driver's routes Chengdu-Chongqing and Chengdu-Xi'an for his 9.6 m car, then the closing "more" row
		assertEquals(Arrays.asList("2026121205", "2026121201", null), ids(rows(list)));
		// Row 0 is the header, so row 1 is the first good, opened as found goods.
		rows(list).performItemClick(null, 1, 1);
		Intent detail = next(main);
		assertEquals("2026121205", detail.getStringExtra("orderId"));
		assertEquals("find", detail.getStringExtra("detail_type"));
		// Row 3 is the closing more row, whose order id is null; it opens the full recommended
		// list.
		rows(list).performItemClick(null, 3, 3);
		VoiceListActivity recommended = open(VoiceListActivity.class, next(main)).get();
		// 300 ms lets VoiceListActivity's posted first load start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		waitUntil(() -> !goods(rows(recommended.findViewById(R.id.pulltorefresh_list))).isEmpty());
		assertEquals(Arrays.asList("2026121205", "2026121201"), ids(rows(recommended.findViewById(R.id.pulltorefresh_list))));
		assertEquals("推荐货源", text(recommended, R.id.base_title_text));
		// an empty further page keeps the list
		pull(recommended.findViewById(R.id.pulltorefresh_list), false);
		// The empty page is reported by a toast, and the rows stay as they were.
		waitUntil(() -> "暂时没有更多的货源".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("2026121205", "2026121201"), ids(rows(recommended.findViewById(R.id.pulltorefresh_list))));
		// Each home shortcut is checked by the screen its intent names, and the last one dials a
		// tel: URI.
		main.findViewById(R.id.main_find).performClick();
		assertEquals(VoiceListActivity.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.main_voice).performClick();
		assertEquals(PayActivity.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.main_order).performClick();
		assertEquals(OrderActivity.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.main_custom).performClick();
		assertEquals("tel:13000000000", next(main).getDataString());
	}

	@Test
	public void findListChangesWithTheDestinationAndPages() {
		MainActivity main = start().get();
		tab(main, 1);
		View list = main.findViewById(R.id.pulltorefresh_list);
		waitUntil(() -> !goods(rows(list)).isEmpty());
		// destination Mianyang (city 4 of Sichuan), then Chongqing, a province of two cities
		waitUntil(() -> JJGApplication.pcdModels != null && JJGApplication.regionCache.containsKey("500000"));
		main.findViewById(R.id.find_condition_destination).performClick();
		pick(main.findViewById(R.id.province_layout), "四川省");
		pick(main.findViewById(R.id.city_layout), "绵阳市");
		// 全部 as district makes the whole city the destination, and the condition label shows it.
		pick(main.findViewById(R.id.area_layout), "全部");
		assertEquals("绵阳市", text(main, R.id.find_condition_destination));
		// Waits for the reload to end before the destination is chosen again.
		waitUntil(() -> !((PullToRefreshListView) list).isRefreshing());
		main.findViewById(R.id.find_condition_destination).performClick();
		pick(main.findViewById(R.id.province_layout), "重庆市");
		pick(main.findViewById(R.id.city_layout), "全部");
		assertEquals("重庆市", text(main, R.id.find_condition_destination));
		// Every row must go to 重庆市, which shows the list was replaced and not appended.
		waitUntil(() -> !goods(rows(list)).isEmpty()
				&& goods(rows(list)).stream().allMatch(order -> "重庆市".equals(order.getReceiptCity())));
		List<String> toChongqing = ids(rows(list));
		assertEquals(4, toChongqing.size());
		// The four goods are all there is, so the upward pull reports no more and leaves the ids
		// unchanged.
		pull(list, false);
		waitUntil(() -> "暂时没有更多的货源".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(toChongqing, ids(rows(list)));
		rows(list).performItemClick(null, 1, 1);
		Intent detail = next(main);
		assertEquals(toChongqing.get(0), detail.getStringExtra("orderId"));
		assertEquals("find", detail.getStringExtra("detail_type"));
	}

	@Test
	public void detailLoadsSharesLinksThePackingNoticeAndGrabs() {
		// Logs in before the start, so the main screen opens for the logged-in driver.
		login("13800138000", "123456");
		MainActivity main = start().get();
		tab(main, 1);
		View list = main.findViewById(R.id.pulltorefresh_list);
		waitUntil(() -> !goods(rows(list)).isEmpty());
		OrdersGroomModel order = goods(rows(list)).get(0);
		rows(list).performItemClick(null, 1, 1);
		GoodDetailActivity detail = open(GoodDetailActivity.class, next(main)).get();
		// The detail loads asynchronously; a non-empty goods name marks the load as done.
		waitUntil(() -> text(detail, R.id.detail_goods_name).length() > 0);
		assertEquals(order.getCargoName(), text(detail, R.id.detail_goods_name));
		assertEquals("立即抢单", text(detail, R.id.detail_action));

		// The shared list is cleared, so the three entries counted next come only from this tap.
		ShareSDK.shared.clear();
		detail.findViewById(R.id.base_title_action2).performClick();
		waitUntil(() -> ShareSDK.shared.size() == 3);
		// The first entry is the SMS share; its text names the goods and ends with two spaces and
		// the URL, and its image path is empty.
		Platform.ShareParams sms = ShareSDK.shared.get(0);
		assertEquals("ShortMessage", sms.get("platform"));
		assertTrue(sms.get("text").contains("有一批" + order.getCargoName()));
		assertTrue(sms.get("text").endsWith("  " + sms.get("url")));
		assertEquals("", sms.get("imagePath"));

		TextView tip = (TextView) detail.findViewById(R.id.detail_tip);
		((Spanned) tip.getText()).getSpans(0, tip.length(), PackageLinkSpan.class)[0].onClick(tip);
		Intent notice = next(detail);
		assertEquals(TextInfoActivity.class.getName(), notice.getComponent().getClassName());
		// The from extra tells the notice screen it was opened from the detail's packing link.
		assertEquals("detail_pack", notice.getStringExtra("from"));

		detail.findViewById(R.id.detail_action).performClick();
		// After a grab the action text reads 订单已提交, and the toast comes from the
		// grab_cargo_success string.
		waitUntil(() -> "订单已提交".equals(text(detail, R.id.detail_action)));
		assertEquals(detail.getString(R.string.grab_cargo_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void receiptIsUploadedForAnOrderWaitingForIt() throws Exception {
		login("13900139000", "654321");
		MainActivity main = start().get();
		tab(main, 3);
		main.findViewById(R.id.mine_order).performClick();
		OrderActivity orders = open(OrderActivity.class, next(main)).get();
		GoodDetailActivity detail = openOrder(orders, R.id.order_doing, 1);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_bottom_report_layout).getVisibility());
		detail.findViewById(R.id.detail_report).performClick();
		// The upload button opens a popup list; row 1 is the choice that asks the gallery for
		// content.
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.common_list);
		choices.performItemClick(null, 1, 1);
		Intent gallery = next(detail);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// Writes a real 800×600 PNG to the cache directory, so the returned URI points to a
		// readable image.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Hands the file back as the gallery's result, which starts the upload.
		shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitUntil(detail::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("回执单上传成功"));
		// After the upload the detail finishes and opens the main screen on tab 1.
		MainActivity find = open(MainActivity.class, next(detail)).get();
		assertEquals(1, ((FragmentTabHost) find.findViewById(R.id.main_tab_host)).getCurrentTab());

		// the order is finished now: its receipt opens full screen
		tab(find, 3);
		find.findViewById(R.id.mine_order).performClick();
		// The finished order sits on the already tab, whose fragment is at index 2 of the fragment
		// manager's list.
		GoodDetailActivity finished = openOrder(open(OrderActivity.class, next(find)).get(), R.id.order_already, 2);
		assertEquals("回执单", text(finished, R.id.detail_report_t));
		finished.findViewById(R.id.detail_report).performClick();
		Intent full = next(finished);
		assertEquals(PhotoActivity.class.getName(), full.getComponent().getClassName());
		// The full-screen view gets the receipt's URL on the local loopback server.
		assertTrue(full.getStringExtra("url").startsWith("http://127.0.0.1:"));
	}

	/** Opens the detail of the first order on a tab of the orders screen. */
	private GoodDetailActivity openOrder(OrderActivity orders, int tabId, int page) {
		// The tab click and the idle commit that tab's fragment, so its view exists when it is
		// read by index.
		orders.findViewById(tabId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// page indexes the fragment manager's fragments, and child 0 of that fragment's view is
		// the ListView.
		ListView list = (ListView) ((ViewGroup) orders.getSupportFragmentManager().getFragments().get(page).getView()).getChildAt(0);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		// This list has no header, so row 0 is the first order.
		list.performItemClick(null, 0, 0);
		GoodDetailActivity detail = open(GoodDetailActivity.class, next(orders)).get();
		waitUntil(() -> text(detail, R.id.detail_goods_name).length() > 0);
		return detail;
	}

	@Test
	public void voiceListShowsTheHeardRouteOrItsHint() {
		MainActivity main = start().get();
		main.findViewById(R.id.main_find).performClick();
		VoiceListActivity voice = open(VoiceListActivity.class, next(main)).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// speak uses the latest popup window, here the one the voice list shows after opening.
		speak("成都到重庆");
		View list = voice.findViewById(R.id.pulltorefresh_list);
		waitUntil(() -> !goods(rows(list)).isEmpty());
		for (OrdersGroomModel order : goods(rows(list))) {
			assertEquals("重庆市", order.getReceiptCity());
		}
		List<String> found = ids(rows(list));
		rows(list).performItemClick(null, 1, 1);
		assertEquals(found.get(0), next(voice).getStringExtra("orderId"));
		pull(list, false);
		waitUntil(() -> "暂时没有更多的货源".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(found, ids(rows(list)));
		// province and city names are cut before the city
		voice.findViewById(R.id.base_title_icon).performClick();
		speak("四川省成都市到陕西省西安市");
		// Only one good is expected for the route read from this province-and-city phrase.
		waitUntil(() -> ids(rows(list)).equals(Arrays.asList("2026121205")));
		voice.findViewById(R.id.base_title_icon).performClick();
		speak(null);
		waitUntil(() -> "您好像没有说话哦".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void collectionListsTheCollectedGoodsUntilUncollected() {
		login("13800138000", "123456");
		MainActivity main = start().get();
		tab(main, 1);
		View list = main.findViewById(R.id.pulltorefresh_list);
		waitUntil(() -> !goods(rows(list)).isEmpty());
		String id = goods(rows(list)).get(0).getOrdersId();
		rows(list).performItemClick(null, 1, 1);
		GoodDetailActivity found = open(GoodDetailActivity.class, next(main)).get();
		waitUntil(() -> text(found, R.id.detail_goods_name).length() > 0);
		// The title's first action collects the good and confirms with a toast.
		found.findViewById(R.id.base_title_action1).performClick();
		assertEquals("收藏成功，可以的我的收藏夹查看", ShadowToast.getTextOfLatestToast());

		tab(main, 3);
		main.findViewById(R.id.mine_collect).performClick();
		ActivityController<CollectActivity> collect = open(CollectActivity.class, next(main));
		ListView collected = (ListView) collect.get().findViewById(R.id.collect_list);
		// The collection holds just this good; its list has no header, so row 0 is that good.
		assertEquals(Arrays.asList(id), ids(collected));
		collected.performItemClick(null, 0, 0);
		Intent intent = next(collect.get());
		// detail_type marks the detail as opened from the collection.
		assertEquals("collect", intent.getStringExtra("detail_type"));
		GoodDetailActivity detail = open(GoodDetailActivity.class, intent).get();
		// still open to all (state 2): shown as found goods, to be grabbed
		waitUntil(() -> "立即抢单".equals(text(detail, R.id.detail_action)));
		// A second tap on the same action uncollects the good.
		detail.findViewById(R.id.base_title_action1).performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		// Pause and resume reload the collection, which is then empty.
		collect.pause().resume();
		assertEquals(0, collected.getAdapter().getCount());
	}

	@Test
	public void grabActivitySendsTheSmsCode() {
		login("13800138000", "123456");
		// GrabActivity gets the order id through its id extra.
		GrabActivity grab = Robolectric.buildActivity(GrabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GrabActivity.class).putExtra("id", "2026121201"))
				.setup().get();
		grab.findViewById(R.id.grab_sms).performClick();
		waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The server from AppTest must have recorded an SMS code for this phone.
		assertNotNull(server.lastSmsCode("13800138000"));
	}
}
