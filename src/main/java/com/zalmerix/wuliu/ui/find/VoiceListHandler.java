/*
 * Handles the list screen's start-up message 1. In recommend mode it puts the list into its
 * refreshing state unless it is already refreshing; otherwise it opens the voice search popup.
 * Other codes are ignored.
 */
package com.zalmerix.wuliu.ui.find;

import android.os.Handler;
import android.os.Message;

class VoiceListHandler extends Handler {

    VoiceListActivity activity;

    VoiceListHandler(VoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            if (activity.isRecommend == 1) {
                if (!activity.listView.isRefreshing()) {
                    activity.listView.setRefreshing();
                }
            }else{
                activity.showSearchPopup();
            }
            break;
        default:
            break;
        }
    }
    
}
