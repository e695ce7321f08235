/*
 * Receives the loaded signal (what 0) sent by CityDataLoader and tells the city activity to show
 * its lists; other message codes are ignored.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.os.Handler;
import android.os.Message;

class ChooseCityHandler extends Handler {
    final ChooseCityActivity activity;

    ChooseCityHandler(ChooseCityActivity chooseCityActivity) {
        this.activity = chooseCityActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // Skips the update if the activity is already finishing, since the data may arrive
                // after the screen is closing.
                if (!activity.isFinishing()) {
                    activity.showCities();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
