/*
 * Runs on the looper of the thread that built it, which is the activity's creating thread, since
 * it is built in a field initializer. On MESSAGE_NAVIGATE it opens MainActivity with a "from"
 * extra set to "splash". Any other message code does nothing.
 */
package com.zalmerix.wuliu.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalmerix.wuliu.ui.main.MainActivity;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {
            // splash delay elapsed: open the main screen
            case SplashActivity.MESSAGE_NAVIGATE:

                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("from", "splash");
                activity.startActivity(intent);
                // Finishing removes the splash from the back stack, so back from the main screen
                // does not return here.
                activity.finish();

                break;
        }
    }
}
