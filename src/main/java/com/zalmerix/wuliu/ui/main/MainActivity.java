/*
 * Hosts the four main tabs of the app and the work started around them. initViews registers for
 * event-bus and local "msg" broadcasts and saves the logo that sharing uses. It then logs in or
 * uploads the device token depending on how it was started, builds the tabs, reschedules the
 * repeating location-upload alarm and loads personal or system messages. onResume checks the
 * version and may auto login again under a 60-second throttle. Message loading and caching run on
 * background threads, and the unread count is shown on the message tab; onDestroy removes handler
 * messages and unregisters both listeners.
 */
package com.zalmerix.wuliu.ui.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.UploadLocationReceiver;
import com.zalmerix.wuliu.bus.EventBusHelper;
import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.event.MessageWrapper;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.model.ShareModel;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.find.FindMapActivity;
import com.zalmerix.wuliu.ui.find.VoiceListActivity;
import com.zalmerix.wuliu.util.CommonUtils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("rawtypes")
public class MainActivity extends BaseActivity {

    /**
     * Request code for FindMapActivity when it is started from onFindTab on the find tab.
     */
    public static final int REQUEST_CODE_MAP = 1;

    /**
     * Two back presses must fall within this many milliseconds for handleBackPress to finish the
     * activity.
     */
    private static final int EXIT_INTERVAL_MS = 2000;

    /**
     * Tab tags are the titles in tabTitles, so switchTab and the FindFragment lookup in onKeyDown
     * go by title.
     */
    private FragmentTabHost tabHost;
	/**
	 * Registered in initViews for the local "msg" action and unregistered in onDestroy.
	 */
	private MessageBroadcastReceiver messageReceiver;

    /** Fragments. */
	private Class[] tabClasses = { HomeFragment.class, FindFragment.class, MessageFragment.class, MineFragment.class };

	/** Icons. */
	private int[] tabIcons = { R.drawable.main_tab, R.drawable.find_tab, R.drawable.message_tab, R.drawable.mine_tab };

	/** Titles. */
	String[] tabTitles = { "首页", "找货", "消息", "我的" };

	/** Tab views. */
	private View[] tabViews = new View[4];

	/** Current tab. */
	String currentTab = tabTitles[0];

	/** Time for back pressed. */
	private long lastBackPressTime = 0L;

	int tabIndex = 0;

	int refreshCount = 0;

	/** Unread messages, and the system ones among them; set by MessageLoader. */
	int messageCount;

	int systemCount;

    /**
     * Time of the last autoLogin call. The initial 0 lets the first call through; later calls
     * within 60 s are skipped.
     */
    private long lastAutoLoginTime = 0;

	/**
	 * Message 0 is posted 300 ms after a non-splash start; messages 0 and 1 are removed in
	 * onDestroy.
	 */
	Handler handler = new MainHandler(this);

	HashMap<Long, MessageModel> unreadMessages = new HashMap<Long, MessageModel>();

	/**
	 * isRead looks ids up here, so an empty map means no message counts as read.
	 */
	HashMap<Long, MessageModel> readMessages = new HashMap<Long, MessageModel>();

	@Override
	protected void initFlags() {
	}

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_main;
	}

	@Override
	protected void initViews() {
		// Paired with unregister in onDestroy. While registered, MessageWrapper events reach
		// onEvent, which reloads messages.
		EventBusHelper.register(this);

        // Umeng startup
        if (CommonUtils.isLoggedIn()) {
            PushAgent pushAgent = PushAgent.getInstance(this);
            pushAgent.enable();
            pushAgent.onAppStart();
        }

		// Register message receiver
		messageReceiver = new MessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("msg");
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
		// reach loadMessages.
		LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, intentFilter);

		// Shared pictures
		Bitmap pictureBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.about_logo);
		// shareModel reads this file as its image path, so it is written on each start before any
		// share can happen.
		CommonUtils.saveBitmap(pictureBitmap, AppConstants.STORAGE_DIR + "logo.jpg");

        String[] region = PrefsStore.getRegion();
        // Shows region entries 1 and 2 joined with no separator; entry 0 is not shown.
        setRightText(region[1] + region[2], R.drawable.main_right_icon);
        setLeftIcon(0, R.drawable.main_location);

        // Coming from the splash screen, it auto logs in only when both saved account fields are
        // non-empty. Any other start uploads the device token and posts handler message 0 after
        // 300 ms.
        if (getIntent().hasExtra("from") && "splash".equals(getIntent().getStringExtra("from"))) {
            // From Splash
            String[] accountArrays = PrefsStore.getAccount();
            if (!CommonUtils.isEmpty(accountArrays[0]) && !CommonUtils.isEmpty(accountArrays[1])) {
                loadUserInfo();
            }
        } else {
            uploadDeviceToken();
            handler.sendEmptyMessageDelayed(0, 300);
        }

		// The tabs must exist before the switchTab call below, which selects by tag.
		initTabs();

        if (getIntent().hasExtra("from") && "upload_order".equals(getIntent().getStringExtra("from"))) {
            // Reached after a receipt upload restarts this activity with from=upload_order, and
            // opens the find tab.
            switchTab(tabTitles[1]);
        }

        try {
            // Cancel runs first. PendingIntent matching ignores extras, so this removes an alarm
            // set with request code 0 on an earlier start before a new one is set.
            cancelLocationUpload();
            scheduleLocationUpload();
        } catch (Exception e) {
            // A failure here is only logged, and the rest of initViews still runs.
            e.printStackTrace();
        }

        if (CommonUtils.isLoggedIn()) {
            // Logged-in users request the "me" list. Others get only the "system" list through
            // loadSystemMessages.
            UserApi.postUmengDevice(context, "me", 1, 20, new PersonalMessageListCallback(this));
        } else {
            loadSystemMessages();
        }
	}

    private void loadUserInfo() {
        // Throttle excessive login attempts within 1 minute
        if (System.currentTimeMillis() - lastAutoLoginTime <= 60000) {
            return;
        }
        // Set before the request, so a second call in the next 60 s is skipped even if this login
        // fails. Example: a call 30000 ms later returns early, while one 61000 ms later goes
        // through.
        lastAutoLoginTime = System.currentTimeMillis();
        UserApi.autoLogin(this, new LoginCallback(this));
    }

    final void loadSystemMessages() {
        UserApi.postUmengDevice(context, "system", 1, 20, new SystemMessageListCallback(this));
    }

    public void cacheMessages(ArrayList<MessageModel> list) {
        // Each call starts its own thread to save the list, keeping the work off the UI thread.
        new Thread(new MessageCacheSaver(this, list)).start();
    }

    private void scheduleLocationUpload() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), UploadLocationReceiver.class);
        intent.putExtra("flag", true);

        // FLAG_UPDATE_CURRENT puts this intent's extras into any existing matching PendingIntent,
        // so the receiver sees flag=true.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first upload fires 5 s from now on the elapsed-realtime clock, which keeps counting
        // during sleep; the WAKEUP type wakes the device.
        long start = SystemClock.elapsedRealtime() + 5000;
        int minutes = PrefsStore.getLocationTimer();
        // The stored timer is in minutes with a floor of 10. Example: a stored 5 becomes 10,
        // giving 10 × 60 × 1000 = 600000 ms between uploads, and a stored 30 gives 1800000 ms.
        if (minutes < 10) {
            minutes = 10;
        }
        long intervalMs = minutes * 60 * 1000;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, start, intervalMs, pendingIntent);
    }

    private void cancelLocationUpload() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), UploadLocationReceiver.class);
        // Request code 0 and the same receiver class make this match the alarm from
        // scheduleLocationUpload, even though the extra differs.
        intent.putExtra("flag", false);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    @Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

        // Check version
        UserApi.checkVersion(context, new MainUpdateCheckCallback(this));

        // A logged-in user state of 0 or 2 triggers an auto login on every resume, limited by the
        // 60-second throttle.
        if (CommonUtils.isLoggedIn() && (PrefsStore.getUserState() == 0 || PrefsStore.getUserState() == 2)) {
            loadUserInfo();
        }
	}

	private void initTabs() {
		tabHost = (FragmentTabHost) findViewById(R.id.main_tab_host);
		// Fragments are placed into main_tab_content. Setup must happen before addTabs adds any
		// tab.
		tabHost.setup(this, getSupportFragmentManager(), R.id.main_tab_content);
		tabHost.getTabWidget().setDividerDrawable(null);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		addTabs();
	}

	public String[] getTabTitles() {
		// Returns the array itself, so callers see the same titles this activity uses as tab tags.
		return tabTitles;
	}

    public void switchTab(String tabName) {
        // An empty action only selects the tab.
        switchTabWithAction(tabName, "");
    }

	public void switchTabWithAction(String tabName, String action) {
		tabHost.setCurrentTabByTag(tabName);

        if (!CommonUtils.isEmpty(action)) {
            // Only "voice" has an effect, and onVoiceTab acts only when the find tab is current.
            if ("voice".equals(action)) {
                onVoiceTab();
            }
        }
	}

	private void addTabs() {
		int count = tabClasses.length;
		// tabClasses, tabIcons, tabTitles and tabViews are read by the same index, so all four
		// arrays must have the same length, four here.
		for (int i = 0; i < count; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, tabClasses[i], null);
		}
	}

	private View createTabView(int index) {
		View tabView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
		((ImageView) tabView.findViewById(R.id.main_tab_item_image)).setImageResource(tabIcons[index]);
		((TextView) tabView.findViewById(R.id.main_tab_item_text)).setText(tabTitles[index]);
		// Kept so setUnreadCount can later reach the tip view on tab 2.
		tabViews[index] = tabView;
		return tabView;
	}

    public void setUnreadCount(int count) {
        // tabViews[2] is null until initTabs runs, so an earlier call does nothing. Example: count
        // 3 shows "3", while count 0 sets the text and hides the tip.
        if (tabViews[2] != null) {
            TextView tabTip = (TextView) tabViews[2].findViewById(R.id.main_tab_tip);
            tabTip.setText(count + "");
            if (count > 0) {
                tabTip.setVisibility(View.VISIBLE);
            } else {
                tabTip.setVisibility(View.GONE);
            }
        }
    }

    public boolean isRead(long id) {
        // True only when readMessages is non-null, non-empty and holds the id; a null map gives
        // false instead of throwing.
        return !(readMessages == null || readMessages.size() == 0) && readMessages.containsKey(id);
    }

    public void loadMessages() {
        // Each call starts a separate loader thread, whether it comes from a broadcast, an event
        // or elsewhere.
        new Thread(new MessageLoader(this)).start();
    }

    public void onEvent(MessageWrapper messageWrapper) {
        loadMessages();
    }

	@Override
	protected void onVoiceTab() {
        // With distinct titles, this is true exactly when the find tab is current; on the home tab
        // nothing opens.
        if (!currentTab.equals(tabTitles[0]) && currentTab.equals(tabTitles[1])) {
            // Open the voice list
            Intent intent = new Intent(context, VoiceListActivity.class);
            startActivity(intent);
        }
	}

    @Override
    protected void openFindMap() {
        Intent intent = new Intent(context, FindMapActivity.class);
        intent.putExtra("from", "main");
        startActivity(intent);
    }

	@Override
	protected void onFindTab() {
        // The same title-bar action shows the menu popup on the home tab and opens the map for a
        // result on the find tab. Other tabs do nothing.
        if (currentTab.equals(tabTitles[0])) {
            // Show the home menu popup
            showMainPopup();
        } else if (currentTab.equals(tabTitles[1])) {
            // Open the map to pick a location
            Intent intent = new Intent(this, FindMapActivity.class);
            startActivityForResult(intent, REQUEST_CODE_MAP);
        }
	}

    private void showMainPopup() {
        FrameLayout layout = (FrameLayout) View.inflate(this, R.layout.pop_main_down, null);
        // A focusable popup. Together with the background drawable set below, a touch outside
        // dismisses it.
        PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bindPopupButtons(layout, window);
        window.setAnimationStyle(R.style.PopWindowAnim);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.getContentView().setFocusableInTouchMode(true);
        window.getContentView().setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.update();
        // Dropped below the title bar and shifted right by the title height in pixels.
        window.showAsDropDown(titleBar, getResources().getDimensionPixelOffset(R.dimen.title_height), 0);
    }

	void shareModel(ShareModel model) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// Disable SSO when authorizing
		oks.disableSSOWhenAuthorize();
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(model.getUrl());
		oks.setText(model.getText() + " " + model.getUrl());
		// This is the file written in initViews from the about_logo drawable.
		oks.setImagePath(AppConstants.STORAGE_DIR + "logo.jpg");
		oks.setUrl(model.getUrl());
		oks.setComment(model.getText());
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(model.getUrl());
		oks.setShareContentCustomizeCallback(new ShareCustomizer(this, model));
		// Display share panel
		oks.show(this);
	}

    final void signIn() {
        UserApi.signIn(context, new ToastCallback(this));
    }

    private void bindPopupButtons(View layout, PopupWindow window) {
        layout.findViewById(R.id.main_pop_sign).setOnClickListener(new SignInClickListener(this, window));
        layout.findViewById(R.id.main_pop_invite).setOnClickListener(new InviteClickListener(this, window));
        layout.findViewById(R.id.main_pop_share).setOnClickListener(new ShareClickListener(this, window));
        layout.findViewById(R.id.main_pop_feedback).setOnClickListener(new FeedbackClickListener(this, window));
        layout.findViewById(R.id.main_pop_login_out).setOnClickListener(new ClearCacheClickListener(this, window));
    }

    /**
	 * Messages broadcast receiver.
	 */
	class MessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any local "msg" broadcast reloads messages; the intent's contents are not read.
			loadMessages();
		}
	}

    final void uploadDeviceToken() {
        UserApi.setDeviceToken(context, new RetryCallback(this));
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点击返回按钮
			if (tabHost.getCurrentTab() == 1) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				// Looked up by its tab tag; the cast expects the fragment at tab 1 to be a
				// FindFragment.
				FindFragment findFragment = (FindFragment) fragmentManager.findFragmentByTag(tabTitles[1]);
				if (findFragment.isConditionVisible()) {
					// 找货页面显示建议窗口
					findFragment.hideConditionPanel();
					return true;
				}
			}
			handleBackPress();
			// Back is always consumed here, so super.onKeyDown never sees it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void handleBackPress() {
		long now = System.currentTimeMillis();
		// Example: presses at 0 ms and 1500 ms finish the activity. Presses at 0 ms and 2500 ms
		// show the toast twice, with the second press starting a new window.
		if (now - lastBackPressTime <= EXIT_INTERVAL_MS) {
			finish();
		} else {
			CommonUtils.showToast(this, getString(R.string.quit_app));
			lastBackPressTime = now;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending handler messages so none run after the activity is destroyed.
		handler.removeMessages(0);
		handler.removeMessages(1);
		EventBusHelper.unregister(this);
        // Unregister the message receiver
        try {
            // A failure here is only logged so onDestroy completes.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
