package com.zalmerix.wuliu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.zalmerix.wuliu.util.CommonUtils;

/**
 * Message 1, sent once the home view is bound, starts the first refresh of the recommend list
 * when logged in.
 */
class HomeHandler extends Handler {

    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored.
        switch (msg.what) {
            case 1:
                // Skips the call while a refresh is already running, so the list is not refreshed
                // twice.
                if (CommonUtils.isLoggedIn() && !fragment.recommendList.isRefreshing()) {
                    fragment.recommendList.setRefreshing();
                }
                break;
        }
    }
}
