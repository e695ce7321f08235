/*
 * Runs the grab screen's countdown: each message 1 lowers activity.countdown and then either shows
 * the new value and sends itself again 1000 ms later or, at zero or below, finishes the activity
 * with its result.
 */
package com.zalmerix.wuliu.ui.find;

import android.os.Handler;
import android.os.Message;

// 抢单倒计时
class GrabCountdownHandler extends Handler {
    
    GrabActivity activity = null;

    GrabCountdownHandler(GrabActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            activity.countdown --;
            if(activity.countdown > 0){
                activity.successTimeView.setText(activity.countdown + "");
                this.sendEmptyMessageDelayed(1, 1000);
            }else{
                activity.finishWithResult();
            }
            break;
        default:
            break;
        }
    }
}
