/*
 * Routes messages to the find-map activity: what 0 hides the map loading view and then loads
 * cargo, what 1 only hides it, and any other code is ignored.
 */
package com.zalmerix.wuliu.ui.find;

import android.os.Handler;
import android.os.Message;

/*
 * 找货地图列表
 */
class FindMapHandler extends Handler {
    
    final FindMapActivity activity;

    FindMapHandler(FindMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.hideMapLoading();
                activity.loadMapCargo();
                break;
            case 1:
                activity.hideMapLoading();
                break;
            default:
                break;
        }
    }
}
