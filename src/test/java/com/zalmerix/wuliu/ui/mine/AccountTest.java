/*
 * Drives the account flows end to end under Robolectric against the server held in the inherited
 * server field. Each test builds the splash and main screens, or a standalone login screen, and
 * walks log-in, registration, password reset, log-out or session loss through real view clicks. It
 * then checks toasts, values kept in PrefsStore, the message cache and which panels are shown. A
 * screen opened by another is built from the intent its starter recorded, so next and returnResult
 * must follow the order in which the screens were opened. Asynchronous replies are awaited with
 * waitUntil rather than fixed sleeps.
 */
package com.zalmerix.wuliu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmerix.wuliu.AppTest;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.ui.SplashActivity;
import com.zalmerix.wuliu.ui.main.MainActivity;
import com.zalmerix.wuliu.ui.mine.register.ChooseCityActivity;
import com.zalmerix.wuliu.ui.mine.register.ChooseOftenActivity;
import com.zalmerix.wuliu.ui.mine.register.RegisterActivity;
import com.zalmerix.wuliu.ui.mine.register.SmsCodeActivity;
import com.zalmerix.wuliu.util.CommonUtils;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Account (issue 5): log in, register, forgot password, log out and auto log-in from the app's start. */
public class AccountTest extends AppTest {

	/**
	 * Kept beside main so backToMain can pause and resume the same main screen instead of building
	 * a new one.
	 */
	private ActivityController<MainActivity> mainController;
	private MainActivity main;

	/** Splash, then the main screen it opens. */
	private void start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Runs the work posted on the main looper within the next three seconds, so the splash has
		// started the main screen before its intent is read below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The main screen is built from the exact intent the splash started, so it sees the same
		// extras a real launch would give it.
		mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		main = mainController.get();
	}

	/** The screen the activity started last, built and shown. */
	private <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the recorded start, so a second call for the same screen
		// gets the following start or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails with both class names when the last started screen is not the expected one.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished screen's result to the screen that started it for a result. */
	private void returnResult(Activity from, Activity to) {
		// The result code and intent are read only once the screen has finished and they can no
		// longer change.
		assertTrue(from.isFinishing());
		// The pending request is removed from the starter's queue and handed back with the
		// finished screen's code and data, as onActivityResult would receive them.
		Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Back on the main screen after another screen closed. */
	private void backToMain() {
		// Pausing and resuming reruns onResume on the existing screen, so whatever it refreshes
		// there is redone before the panels are checked.
		mainController.pause().resume();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * isShown is false when the view or any ancestor is hidden, so a panel on a tab that is not
	 * selected counts as not shown.
	 */
	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).isShown();
	}

	/**
	 * The tests use index 0 for Home, 2 for messages and 3 for Mine.
	 */
	private View tab(int index) {
		return ((FragmentTabHost) main.findViewById(R.id.main_tab_host)).getTabWidget().getChildTabViewAt(index);
	}

	private void logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.login_phone, phone);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_submit).performClick();
		// The login screen finishing is the only success signal; on wrong credentials it stays
		// open and this wait does not end.
		waitUntil(login::isFinishing);
	}

	/** Clicks until the screen's check no longer asks for the code, i.e. the SMS code request has answered. */
	private void submitOnceCodeSent(Activity a) {
		// Each poll clears the toasts and submits again. While the code request has not answered,
		// the screen's check shows the ask-for-code toast. Any other toast, or none at all, ends
		// the wait.
		waitUntil(() -> {
			ShadowToast.reset();
			a.findViewById(R.id.sms_submit).performClick();
			return !"请先获取验证码".equals(ShadowToast.getTextOfLatestToast());
		});
	}

	private static void tapRow(ListView list, int position) {
		// Passes the adapter's own row view for that position and uses the position as the id, as
		// a real tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Picks a province, city and district in the city picker; returns the text it hands back. */
	private String pickCity(ChooseOftenActivity often, int button) {
		often.findViewById(button).performClick();
		// peek leaves the request queued, so returnResult can take it after the picker finishes.
		ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class,
				shadowOf(often).peekNextStartedActivityForResult().intent).setup().get();
		// Waits until the city panel has content, since the picker fills it after an asynchronous
		// load.
		waitUntil(() -> ((ViewGroup) city.findViewById(R.id.choose_city_city)).getChildCount() > 0);
		tapRow((ListView) city.findViewById(R.id.choose_city_city).findViewById(R.id.common_list), 1);
		tapRow((ListView) city.findViewById(R.id.choose_city_district).findViewById(R.id.common_list), 1);
		city.findViewById(R.id.choose_city_ok).performClick();
		returnResult(city, often);
		// The button then reads province-city-district; for example three parts joined by "-",
		// which the register test splits.
		return ((TextView) often.findViewById(button)).getText().toString();
	}

	@Test
	public void logInFromHomeShowsTheLoggedInState() {
		start();
		assertTrue(shown(main, R.id.main_login));
		main.findViewById(R.id.main_login_button).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.login_phone, "13800138000");
		// With no password the screen only shows a prompt toast and sends no request.
		login.findViewById(R.id.login_submit).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password, "000000");
		// Cleared so the wait below cannot match a toast from the first click.
		ShadowToast.reset();
		login.findViewById(R.id.login_submit).performClick();
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected password keeps the login screen open.
		assertFalse(login.isFinishing());
		logIn(login, "13800138000", "123456");
		// Account index 2 holds the driver's name and index 0 the phone, as the register test
		// checks.
		assertEquals("张建国", PrefsStore.getAccount()[2]);
		assertEquals("1001", PrefsStore.getLoginCarId());
		assertEquals("9米6高栏", PrefsStore.getCar()[1]);
		backToMain();
		assertFalse(shown(main, R.id.main_login));
		assertTrue(shown(main, R.id.main_recommand_list));
	}

	@Test
	public void registerFromTheLoginScreen() throws Exception {
		start();
		main.findViewById(R.id.main_login_button).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		login.findViewById(R.id.login_register).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.sms_phone, "13700137000");
		register.findViewById(R.id.sms_get_code).performClick();
		// The server keeps the last code it issued for each phone, so the test reads the code from
		// the server.
		waitUntil(() -> server.lastSmsCode("13700137000") != null);
		type(register, R.id.sms_code, server.lastSmsCode("13700137000"));
		type(register, R.id.sms_password, "abc123");
		type(register, R.id.register_person_name, "王小明");
		type(register, R.id.register_person_id, "510104199001011234");
		type(register, R.id.register_person_car_id, "川A 88888");
		type(register, R.id.register_person_car_weight, "15");
		register.findViewById(R.id.register_person_car_type).performClick();
		// The car type picker is a popup; row 2 yields the type asserted next.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tapRow((ListView) popup.getContentView().findViewById(R.id.common_list), 2);
		assertEquals("9米6高栏", ((TextView) register.findViewById(R.id.register_person_car_type)).getText().toString());
		// With a valid code but no route yet, the submit is refused with the choose-a-route toast.
		submitOnceCodeSent(register);
		assertEquals("请选择常运路线", ShadowToast.getTextOfLatestToast());

		register.findViewById(R.id.register_person_often_add).performClick();
		// The route picker is started for a result with request code 2.
		assertEquals(2, shadowOf(register).peekNextStartedActivityForResult().requestCode);
		Intent request = shadowOf(register).peekNextStartedActivityForResult().intent;
		ChooseOftenActivity often = Robolectric.buildActivity(ChooseOftenActivity.class, request).setup().get();
		String start = pickCity(often, R.id.choose_often_start);
		String end = pickCity(often, R.id.choose_often_end);
		assertEquals(3, start.split("-").length);
		often.findViewById(R.id.choose_often_ok).performClick();
		returnResult(often, register);
		// a route end keeps the province, as the profile editor keeps it
		ViewGroup routes = (ViewGroup) register.findViewById(R.id.register_person_often_content);
		assertEquals(start.split("-")[0], ((TextView) routes.findViewById(R.id.register_person_often_from)).getText().toString());
		assertEquals(end.split("-")[0], ((TextView) routes.findViewById(R.id.register_person_often_to)).getText().toString());
		// Deleting removes the only row. Delivering the same result again adds it back, so each
		// result adds one row.
		routes.findViewById(R.id.register_person_often_delete).performClick();
		assertEquals(0, routes.getChildCount());
		shadowOf(register).receiveResult(request, Activity.RESULT_OK, shadowOf(often).getResultIntent());
		assertEquals(1, routes.getChildCount());

		// Submit stays disabled until the agreement box is checked.
		assertFalse(register.findViewById(R.id.sms_submit).isEnabled());
		((CheckBox) register.findViewById(R.id.register_agreement)).setChecked(true);
		assertTrue(register.findViewById(R.id.sms_submit).isEnabled());
		register.findViewById(R.id.sms_submit).performClick();
		waitUntil(register::isFinishing);
		// A successful registration finishes the screen and opens the main screen.
		assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13700137000", PrefsStore.getAccount()[0]);
		assertEquals("王小明", PrefsStore.getAccount()[2]);
		// The first stored default line starts at the province part of the picked start.
		assertEquals(start.split("-")[0], PrefsStore.getDefaultLines().get(0).getStartAddr());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void aRouteRowOfTheRegisterScreenShowsItsDeleteIcon() {
		start();
		main.findViewById(R.id.main_login_button).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		login.findViewById(R.id.login_register).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		register.findViewById(R.id.register_person_often_add).performClick();
		shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("start", "四川省-成都市-武侯区").putExtra("end", "陕西省-西安市-雁塔区"));
		// Idling lets layout run, so the icon's measured height is real.
		shadowOf(Looper.getMainLooper()).idle();
		View delete = register.findViewById(R.id.register_person_often_delete);
		// Content height is height minus vertical padding. It is positive only if the icon has
		// room to draw at xhdpi.
		assertTrue(delete.getHeight() - delete.getPaddingTop() - delete.getPaddingBottom() > 0);
	}

	@Test
	public void forgotPasswordThenLogInWithTheNewOne() {
		start();
		main.findViewById(R.id.main_login_button).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		login.findViewById(R.id.login_forget).performClick();
		SmsCodeActivity reset = next(login, SmsCodeActivity.class);
		type(reset, R.id.sms_phone, "13900139000");
		// The code request is made only after an AES key has been stored in the preferences.
		waitUntil(() -> !PrefsStore.getAesKey().isEmpty());
		reset.findViewById(R.id.sms_get_code).performClick();
		waitUntil(() -> server.lastSmsCode("13900139000") != null);
		type(reset, R.id.sms_code, server.lastSmsCode("13900139000"));
		type(reset, R.id.sms_password, "new789");
		submitOnceCodeSent(reset);
		// The reset screen finishes on success. The login screen under it is still open and is
		// reused for the new password.
		waitUntil(reset::isFinishing);
		assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
		logIn(login, "13900139000", "new789");
		assertEquals("李卫东", PrefsStore.getAccount()[2]);
	}

	@Test
	public void logOutFromSettingAndFromTheHomeMenu() {
		// Logging in first on a standalone login screen stores the session, so start() finds the
		// app already logged in.
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800138000", "123456");
		start();
		// Waits for a type "1" message to reach the local cache and keeps its id, to prove below
		// that log-out deletes it.
		waitUntil(() -> MessageDao.getInstance().loadMessages().stream().anyMatch(m -> "1".equals(m.getMessageType())));
		long own = MessageDao.getInstance().loadMessages().stream().filter(m -> "1".equals(m.getMessageType()))
				.findFirst().get().getMsgId();
		tab(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.mine_setting).performClick();
		SettingActivity setting = next(main, SettingActivity.class);
		setting.findViewById(R.id.setting_password).performClick();
		// The change-password screen opens with the logged-in phone already filled in.
		assertEquals("13800138000", ((EditText) next(setting, SmsCodeActivity.class).findViewById(R.id.sms_phone)).getText().toString());
		setting.findViewById(R.id.setting_login_out).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the confirm button's log-out work finish before the state checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(setting.isFinishing());
		assertFalse(CommonUtils.isLoggedIn());
		assertEquals(null, MessageDao.getInstance().findByMsgId(own));
		backToMain();
		// The Mine tab's name row falls back to the log-in label.
		assertEquals("登录", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
		tab(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(main, R.id.main_login));
		tab(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(main, R.id.message_login));

		main.findViewById(R.id.message_login_button).performClick();
		logIn(next(main, LoginActivity.class), "13800138000", "123456");
		backToMain();
		assertFalse(shown(main, R.id.message_login));
		assertTrue(shown(main, R.id.message_list));
		tab(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(main, R.id.main_recommand_list));
		// The Home menu logs out at once, with no confirm dialog, and the login panel reappears
		// straight away.
		main.findViewById(R.id.base_title_menu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.main_pop_login_out).performClick();
		assertFalse(CommonUtils.isLoggedIn());
		assertTrue(shown(main, R.id.main_login));
	}

	@Test
	public void aLostSessionOpensTheLoginScreenToLogInAgain() throws Exception {
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800138000", "123456");
		// The server restarts on the same port, taken from the wuliu.server property or 8600 by
		// default, so it no longer knows the session the app stored.
		server.stop();
		server = StubServer.start(URI.create(System.getProperty("wuliu.server", "http://127.0.0.1:8600/")).getPort());
		start();
		tab(3).performClick();
		// The Mine tab's request is refused and the app starts a screen; next then asserts it is
		// the login screen.
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		// the login screen logs in again in a new session
		logIn(next(main, LoginActivity.class), "13800138000", "123456");
	}

	@Test
	public void aLostSessionRetriesTheDeviceTokenLater() throws Exception {
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800138000", "123456");
		server.stop();
		server = StubServer.start(URI.create(System.getProperty("wuliu.server", "http://127.0.0.1:8600/")).getPort());
		// a start that is not the splash's (as after a receipt upload) sends the device token at once
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// handler is a private field, so it is read by reflection.
		Field field = MainActivity.class.getDeclaredField("handler");
		field.setAccessible(true);
		Handler handler = (Handler) field.get(main);
		// A queued message with what 1 is the delayed retry the test expects.
		waitUntil(() -> handler.hasMessages(1));
	}

	@Test
	public void changingThePasswordSendsTheOldOne() {
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800138000", "123456");
		// A one-slot array lets the callbacks pass a value out of the anonymous class.
		String[] answer = new String[1];
		UserApi.modifyPassword(RuntimeEnvironment.getApplication(), "123456", "abcdef", new ResponseCallback() {
			public void onSuccess(BaseModel model) {
				// Either callback fills the slot, so a failure also ends the wait and the
				// assertion below decides the outcome.
				answer[0] = model.getId();
			}

			public void onListSuccess(List<BaseModel> list, int count) {
			}

			public void onError(String message) {
				answer[0] = message;
			}
		});
		waitUntil(() -> answer[0] != null);
		assertEquals("密码修改成功", answer[0]);
		// Logging in with the new password proves the old one was accepted.
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800138000", "abcdef");
	}

	@Test
	public void autoLogInRefreshesTheStoredDriver() {
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800138000", "123456");
		start();
		main.findViewById(R.id.base_title_menu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.main_pop_sign).performClick();
		waitUntil(() -> "签到成功，积分+5".equals(ShadowToast.getTextOfLatestToast()));
		// Right after signing in, the stored points still read 30.
		assertEquals("30", PrefsStore.getStats()[0]);
		start();
		// The second start logs in automatically and stores the server's fresh count: 30 + 5 = 35.
		waitUntil(() -> "35".equals(PrefsStore.getStats()[0]));
	}

	@Test
	public void afterLogInTheLocationUploadRepeatsEveryTenMinutesOrMore() {
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800138000", "123456");
		start();
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// Ten minutes is 10 * 60 * 1000 = 600000 ms; any longer repeat interval also passes.
		assertTrue(shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs() >= 10 * 60 * 1000);
	}
}
