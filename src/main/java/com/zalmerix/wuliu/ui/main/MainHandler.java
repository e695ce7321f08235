/*
 * Keeps a strong reference to MainActivity and switches on msg.what; codes other than 0 and 1 are
 * ignored.
 */
package com.zalmerix.wuliu.ui.main;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler for MainActivity: message 1 uploads the device token again, message 0
 * refreshes the home recommend list.
 */
class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.uploadDeviceToken();
                break;
            case 0:
                try {
                    // Finds the home fragment by the first tab title. A missing fragment or a
                    // wrong type fails inside the try and is only printed.
                    HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager()
                            .findFragmentByTag(activity.tabTitles[0]);
                    fragment.loadRecommendList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
