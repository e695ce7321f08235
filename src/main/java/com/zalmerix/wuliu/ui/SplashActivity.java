/*
 * Shows the splash layout, enables Umeng push, then configures and starts the application's shared
 * Baidu location client. It also posts a MESSAGE_NAVIGATE message delayed by SPLASH_DELAY_MS,
 * which SplashHandler turns into a move to the main screen. onStart begins an auto login each time
 * the activity becomes visible. The back key is swallowed. onDestroy drops any pending navigate
 * message.
 */
package com.zalmerix.wuliu.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.JJGPushIntentService;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.api.UserApi;
import com.umeng.message.PushAgent;

public class SplashActivity extends Activity {

    @SuppressLint("HandlerLeak")
    private Handler handler = new SplashHandler(this);

    static final int MESSAGE_NAVIGATE = 0x0;

    private static final int SPLASH_DELAY_MS = 3000;

    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must be read before initLocation and start, since both use this field.
        locationClient = ((JJGApplication)getApplication()).locationClient;

        setContentView(R.layout.activity_splash);

        //init umeng
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable();
        pushAgent.setDebugMode(true);
        PushAgent.getInstance(this).onAppStart();
        pushAgent.setPushIntentServiceClass(JJGPushIntentService.class);

        initLocation();

        locationClient.start();

        // Navigation is driven only by this timer, whatever the login result.
        handler.sendEmptyMessageDelayed(MESSAGE_NAVIGATE, SPLASH_DELAY_MS);

    }

    private void initLocation() {

        LocationClientOption locOpt = new LocationClientOption();
        locOpt.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locOpt.setCoorType("bd09ll");
        // stored interval in minutes, at least 10
        int locationTimer = PrefsStore.getLocationTimer();
        if (locationTimer < 10) {
            locationTimer = 10;
        }
        // The scan span is in milliseconds; a stored 5 is raised to 10 and gives 600000, while a
        // stored 15 gives 900000.
        locOpt.setScanSpan(1000 * 60 * locationTimer);
        locOpt.setIsNeedAddress(true);
        locationClient.setLocOption(locOpt);
    }

    /** 自动登录 */
    @Override
    protected void onStart() {

        super.onStart();

        UserApi.autoLogin(this, new SplashActivityCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // disable back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the event, so back cannot leave the splash.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (null != handler)  {
            // Without this, a message still queued would start MainActivity after this activity is
            // gone.
            handler.removeMessages(MESSAGE_NAVIGATE);
        }

        super.onDestroy();
    }
}
