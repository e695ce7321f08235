/*
 * Drives the app's "mine" tab end to end under Robolectric. Each test starts from SplashActivity
 * or LoginActivity, moves MainActivity to tab 3, then opens follow-on screens by clicking a view
 * and building the Intent that click started. The helpers share the main field, which start()
 * sets, so tab, staleStats and every open from main need start() first. Asynchronous work is
 * awaited by polling a condition with waitUntil, or by idling the main looper for a fixed span so
 * posted and delayed work runs. Results are checked through view texts, toasts, PrefsStore values
 * and adapter counts.
 */
package com.zalmerix.wuliu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalmerix.wuliu.AppTest;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.pay.PayActivity;
import com.zalmerix.wuliu.ui.SplashActivity;
import com.zalmerix.wuliu.ui.find.GoodDetailActivity;
import com.zalmerix.wuliu.ui.main.MainActivity;
import com.zalmerix.wuliu.ui.mine.register.ChooseOftenActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab and the screens it opens, from the app's start against the stand-in server. */
public class MineTest extends AppTest {

	/**
	 * Set by start() and null until then; every helper that reads it must run after start().
	 */
	private MainActivity main;

	private void start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the main looper by 3 s of simulated time so the splash screen's delayed start
		// of the next activity fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// MainActivity is built from the very Intent the splash started, so any extras it carries
		// reach the main screen.
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible().get();
	}

	private void tab(int index) {
		((FragmentTabHost) main.findViewById(R.id.main_tab_host)).getTabWidget().getChildTabViewAt(index).performClick();
		// Idling runs the fragment transaction the tab click posted, so the tab's views exist
		// before the caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view and builds the screen it starts. */
	private <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
		from.findViewById(viewId).performClick();
		// Takes the Intent the click started; if the click started nothing this is null, and the
		// next line throws a NullPointerException rather than failing an assertion.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, next).setup().visible().get();
		// 300 ms of looper time lets the new screen's posted and short-delayed work run before the
		// caller inspects it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return screen;
	}

	private void logIn(LoginActivity login, String phone, String password) {
		((TextView) login.findViewById(R.id.login_phone)).setText(phone);
		((TextView) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
		// Login finishes its activity on success, so polling isFinishing waits out the server
		// round-trip; a rejected login never meets the condition.
		waitUntil(login::isFinishing);
	}

	/** Logs the driver in on the login screen, then starts the app and opens the mine tab. */
	private void startLoggedIn(String phone, String password) {
		// The login runs on its own LoginActivity before start(), so the splash and main screens
		// come up already logged in.
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
		start();
		tab(3);
	}

	/** Waits for the mine tab's wallet refresh, then makes the cached stats stale: a screen must ask for its own. */
	private void staleStats() {
		// 150.00元 is the balance of driver 13800138000, so this helper fits only that account;
		// waiting lets the tab's own refresh land first, or it would overwrite the zeros written
		// next.
		waitUntil(() -> text(main, R.id.mine_money_show).equals("150.00元"));
		// With every cached figure zeroed, a screen that later shows 150.00 or 30分 must have
		// fetched it itself.
		PrefsStore.saveStats("0", "0.00", "0", "0.00");
	}

	private static String text(Activity activity, int id) {
		// The cast needs the id to name a TextView or a subclass such as EditText or Button,
		// otherwise a ClassCastException follows.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static View popup() {
		// Reads the newest popup window shown anywhere in the application; if none has been shown,
		// getLatestPopupWindow gives null and this throws.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static void choose(int position) {
		((ListView) popup().findViewById(R.id.common_list)).performItemClick(null, position, position);
	}

	private void waitForToast(String text) {
		// Only the newest toast is compared, so an earlier toast with this text no longer counts
		// once a later toast has appeared.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Drags up over the pull-to-refresh list at its end, which loads the next page. */
	private static void pullUp(View list) {
		long t = SystemClock.uptimeMillis();
		// The drag runs from 90% to 10% of the list's height, for example from 900 px to 100 px on
		// a 1000 px list, at x = 50.
		float fromY = list.getHeight() * 0.9f, toY = list.getHeight() * 0.1f;
		// All three events share the down time t, so the list reads them as one gesture;
		// dispatching straight to the list keeps parent views from intercepting it.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	private static int rowOf(ListView goods, String orderId) {
		// Walks the adapter rather than the visible rows. The instanceof check skips any item that
		// is not an order, including null. The result is -1 when the order is absent.
		for (int i = 0; i < goods.getAdapter().getCount(); i++) {
			Object item = goods.getAdapter().getItem(i);
			if (item instanceof OrdersGroomModel && orderId.equals(((OrdersGroomModel) item).getOrdersId())) {
				return i;
			}
		}
		return -1;
	}

	/** Goes back from the profile editor and answers the question it asks. */
	private static void leave(Activity editor, int button) {
		editor.findViewById(R.id.head_back).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the exact prompt ensures the dialog is the editor's exit question and not some
		// other alert.
		assertEquals("确定要退出编辑吗，退出后编辑内容将不被保存？", shadowOf(ask).getMessage().toString());
		ask.getButton(button).performClick();
		// Idling lets the dismissal, and any finish the button posts, run before the caller checks
		// isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private BaseModel call(Consumer<ResponseCallback> request) {
		// A one-element array lets the anonymous callback hand back its result; the wait ends only
		// on a non-null success model.
		BaseModel[] result = new BaseModel[1];
		request.accept(new ResponseCallback() {
			public void onSuccess(BaseModel model) {
				result[0] = model;
			}

			// List answers are ignored, so a request that only answers through onListSuccess never
			// ends the wait.
			public void onListSuccess(List<BaseModel> list, int count) {
			}

			public void onError(String message) {
				// An error reply fails the test at once, from inside the callback.
				fail(message);
			}
		});
		waitUntil(() -> result[0] != null);
		return result[0];
	}

	@Test
	public void mineTabLeadsToLoginThenShowsTheDriversStats() {
		start();
		tab(3);
		// Before login, opening the mine tab starts no other screen by itself.
		assertNull(shadowOf(main).peekNextStartedActivity());
		// No driver is logged in yet, so the wallet click leads to LoginActivity instead of the
		// wallet.
		logIn(open(main, R.id.mine_wallet, LoginActivity.class), "13800138000", "123456");
		// Leaving the tab and coming back makes it reload with the logged-in driver.
		tab(0);
		tab(3);
		assertEquals("张建国", text(main, R.id.mine_name));
		// Only the balance is polled; the points and order totals are read right after it, so the
		// same refresh must fill them.
		waitUntil(() -> text(main, R.id.mine_money_show).equals("150.00元"));
		assertEquals("30分", text(main, R.id.mine_point_show));
		assertEquals("总单量：3", text(main, R.id.mine_zongdan_show));
		assertEquals("总收入：720.00", text(main, R.id.mine_shouru_show));
	}

	@Test
	public void avatarFromTheGalleryIsUploadedAndShown() throws Exception {
		startLoggedIn("13800138000", "123456");
		main.findViewById(R.id.mine_head).performClick();
		// Position 1 of the avatar popup is the gallery choice, as the GET_CONTENT check confirms.
		choose(1);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		// A real 600x400 JPEG is written to disk so the app has a decodable file to upload.
		ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitForToast("头像上传成功");
		// The saved head URL must sit under car/img/ on the server named by the wuliu.server
		// system property.
		assertTrue(PrefsStore.getHead().startsWith(System.getProperty("wuliu.server") + "car/img/"));
		// A RoundedDrawable shows that the image loader has displayed the picture through its
		// rounded displayer.
		waitUntil(() -> ((ImageView) main.findViewById(R.id.mine_head))
				.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
	}

	@Test
	public void fullProfileIsSavedAndLeavingWithChangesAsks() throws Exception {
		// Registers a fresh driver, 13700137000, in three steps: the key, the SMS, then register
		// with the code the server recorded. Each step waits for its success reply.
		call(cb -> UserApi.getRsaKey(RuntimeEnvironment.getApplication(), "13700137000", cb));
		call(cb -> UserApi.sendRegisterSms(RuntimeEnvironment.getApplication(), "13700137000", cb));
		call(cb -> UserApi.register(RuntimeEnvironment.getApplication(), "13700137000", "123456",
				server.lastSmsCode("13700137000"), "王小明", "510104199001011234", "川A88888", "15", 2, "成都市-重庆市", cb));
		startLoggedIn("13700137000", "123456");
		MineInfoAllActivity info = open(main, R.id.mine_info, MineInfoAllActivity.class);
		assertEquals("王小明", text(info, R.id.mine_info_name));
		assertEquals("9米6高栏", text(info, R.id.mine_info_car_type));
		info.findViewById(R.id.mine_info_car_type).performClick();
		// Position 4 of the car-type list is 13米高栏, as the next assertion checks.
		choose(4);
		assertEquals("13米高栏", text(info, R.id.mine_info_car_type));
		info.findViewById(R.id.mine_info_add_often).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(ChooseOftenActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("start", "四川省-成都市-武侯区").putExtra("end", "陕西省-西安市-雁塔区"));
		ViewGroup routes = (ViewGroup) info.findViewById(R.id.mine_info_add_often_content);
		// Two rows: the route given at registration and the one just added.
		assertEquals(2, routes.getChildCount());
		// Deleting row 0 drops the registered route, so the only saved default line is the added
		// one ending in 陕西省.
		routes.getChildAt(0).findViewById(R.id.register_person_often_delete).performClick();
		type(info, R.id.mine_info_bank_name, "中国银行");
		type(info, R.id.mine_info_bank_num, "6216610000000001");
		type(info, R.id.mine_info_bank_person, "王小明");
		type(info, R.id.mine_info_bank_add, "成都高新支行");
		info.findViewById(R.id.head_action).performClick();
		waitUntil(info::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Index 1 of getCar() holds the car type and index 1 of getBank() the card number, as
		// these checks show.
		assertEquals("13米高栏", PrefsStore.getCar()[1]);
		assertEquals("6216610000000001", PrefsStore.getBank()[1]);
		assertEquals("陕西省", PrefsStore.getDefaultLines().get(0).getEndAddr());

		// Removing the route is a change: leaving asks first; cancel stays, exit leaves.
		MineInfoAllActivity again = open(main, R.id.mine_info, MineInfoAllActivity.class);
		assertEquals("13米高栏", text(again, R.id.mine_info_car_type));
		((ViewGroup) again.findViewById(R.id.mine_info_add_often_content)).getChildAt(0)
				.findViewById(R.id.register_person_often_delete).performClick();
		leave(again, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(again.isFinishing());
		leave(again, AlertDialog.BUTTON_POSITIVE);
		assertTrue(again.isFinishing());
	}

	@Test
	public void bankCardAskedByGoodsDetailIsSavedAndTheGrabGoesOn() {
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13900139000", "654321");
		start();
		// The recommend list's first child is taken as its ListView.
		ListView goods = (ListView) ((ViewGroup) main.findViewById(R.id.main_recommand_list)).getChildAt(0);
		// The order must appear at a row past 0 before it is clicked by that adapter row.
		waitUntil(() -> rowOf(goods, "2026121202") > 0);
		goods.performItemClick(null, rowOf(goods, "2026121202"), 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, next).setup().visible().get();
		waitUntil(() -> text(detail, R.id.detail_action).equals("立即抢单"));
		// With no bank card on file, the grab button opens MineInfoActivity with a prompt instead
		// of sending the grab.
		MineInfoActivity card = open(detail, R.id.detail_action, MineInfoActivity.class);
		assertTrue(ShadowToast.showedToast("请填写银行卡信息"));
		type(card, R.id.mine_info_bank_name, "中国农业银行");
		type(card, R.id.mine_info_bank_num, "6228480000000000002");
		type(card, R.id.mine_info_bank_person, "李卫东");
		type(card, R.id.mine_info_bank_add, "成都青羊支行");
		card.findViewById(R.id.mine_info_save).performClick();
		waitUntil(card::isFinishing);
		assertEquals("中国农业银行", PrefsStore.getBank()[0]);
		// no grab was sent without the card: the order is still open to this driver
		assertFalse(ShadowToast.showedToast(detail.getString(R.string.grab_cargo_success)));
		assertEquals("立即抢单", text(detail, R.id.detail_action));
		detail.findViewById(R.id.detail_action).performClick();
		// With a card now saved, the same button sends the grab and starts no screen.
		assertNull(shadowOf(detail).getNextStartedActivity());
		waitForToast(detail.getString(R.string.grab_cargo_success));
		assertEquals("订单已提交", text(detail, R.id.detail_action));
	}

	@Test
	public void walletShowsBalanceAndBillPagesAndOpensRecharge() {
		startLoggedIn("13800138000", "123456");
		staleStats();
		WalletActivity wallet = open(main, R.id.mine_wallet, WalletActivity.class);
		// The header balance and the first page of two bills must both be in; staleStats zeroed
		// the cache, so the balance comes from the wallet's own request.
		waitUntil(() -> text(wallet, R.id.head_value).equals("￥150.00") && wallet.adapter.getCount() == 2);
		assertEquals("信息服务费", wallet.adapter.getItem(0).getInfo());
		pullUp(wallet.listView);
		// The server has no second page, so pulling up yields the no-more toast and the count
		// stays at 2.
		waitForToast("暂时没有更多记录");
		assertEquals(2, wallet.adapter.getCount());
		open(wallet, R.id.wallet_charge, PayActivity.class);
	}

	@Test
	public void pointsShowTheScoreAndItsList() {
		startLoggedIn("13800138000", "123456");
		staleStats();
		MinePointActivity points = open(main, R.id.mine_point, MinePointActivity.class);
		waitUntil(() -> points.adapter.getCount() == 2 && text(points, R.id.head_value).equals("30分"));
		pullUp(points.pointList);
		waitForToast("暂时没有更多记录");
	}

	@Test
	public void rechargeBillsListWhenStarted() {
		startLoggedIn("13800138000", "123456");
		// Built directly, with no Intent from the wallet; the title still shows the logged-in
		// driver's name.
		RechargeBillActivity bills = Robolectric.buildActivity(RechargeBillActivity.class).setup().visible().get();
		assertEquals("张建国", text(bills, R.id.head_title));
		waitUntil(() -> bills.adapter.getCount() == 2);
		pullUp(bills.listView);
		waitForToast("暂时没有更多记录");
	}

	@Test
	public void rechargeGoesToAlipayWhichAnswersUnpaid() {
		startLoggedIn("13800138000", "123456");
		WalletActivity wallet = open(main, R.id.mine_wallet, WalletActivity.class);
		PayActivity pay = open(wallet, R.id.wallet_charge, PayActivity.class);
		pay.findViewById(R.id.charge_in_zfb).performClick();
		// With no amount chosen, the Alipay button is refused with a toast.
		assertEquals("请选择或输入金额", ShadowToast.getTextOfLatestToast());

		pay.findViewById(R.id.charge_in_under).performClick();
		View offline = popup();
		// The popup's title is taken as the first child of the confirm button's parent.
		assertTrue(((TextView) ((ViewGroup) offline.findViewById(R.id.under_charge_sure).getParent()).getChildAt(0))
				.getText().toString().contains("线下充值"));
		offline.findViewById(R.id.under_charge_sure).performClick();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		// Installing this package makes PayTask.checkAccountIfExist find the Alipay app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
		pay.findViewById(R.id.charge_2000).performClick();
		pay.findViewById(R.id.charge_in_zfb).performClick();
		// PayTask.pay answers status 6001, which this screen reports as 支付取消.
		waitForToast("支付取消");
	}
}
