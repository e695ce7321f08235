/*
 * Handles the nearby-cargo list. It closes the progress dialog and empties cargoList if
 * clearBeforeLoad is set. A non-empty result is appended, and an empty one shows a toast and keeps
 * what is there. After any list result the markers are cleared and the cargo view is refreshed.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class MapNearbyCallback implements ResponseCallback {

    final FindMapActivity activity;

    MapNearbyCallback(FindMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int totalPageCount) {
        activity.dismissProgress();
        // With clearBeforeLoad false, results are appended, e.g. 10 rows plus 5 new ones give 15.
        if (activity.clearBeforeLoad) {
            activity.cargoList.clear();
        }
        if (list.size() > 0) {
            activity.cargoList.addAll((ArrayList) list);
        } else {
            CommonUtils.showToast(activity.context, "当前地址附近没有找到货源");
        }

        activity.clearMarkers();
        activity.refreshCargoView();
    }

    @Override
    public void onError(String msg) {
        activity.dismissProgress();
    }
}
