/*
 * Handles the result of the cargo search for FindMapActivity. A result list replaces the
 * activity's cargoList, and an error is shown as a toast.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class FindMapListCallback implements ResponseCallback {

    final FindMapActivity activity;

    FindMapListCallback(FindMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int totalPageCount) {
        // The list is cleared before adding, so an empty result also removes old cargo. Markers
        // and list are redrawn in both cases.
        activity.cargoList.clear();
        if (list.size() > 0) {
            activity.cargoList.addAll((ArrayList) list);
        } else {
            CommonUtils.showToast(activity.context, "无数据");
        }
        activity.refreshMarkers();
        activity.refreshList();
    }

    @Override
    public void onError(String errorMsg) {
        CommonUtils.showToast(activity.context, errorMsg);
    }

}
