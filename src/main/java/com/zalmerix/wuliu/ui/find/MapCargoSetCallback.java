/*
 * Handles the map's cargo-set request. On success it closes the progress dialog, replaces
 * activity.cargoSets with the response list, removes the old markers before drawing the new sets,
 * and refreshes the cargo view. On error it only closes the dialog, so the earlier sets and
 * markers stay.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.MapCargoSetListModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

class MapCargoSetCallback implements ResponseCallback {
    final FindMapActivity activity;

    MapCargoSetCallback(FindMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        activity.dismissProgress();
        activity.cargoSets = ((MapCargoSetListModel) model).getList();
        activity.clearMarkers();
        activity.showCargoSets();
        activity.refreshCargoView();

    }

    @Override
    public void onListSuccess(List <BaseModel> data, int count) {
    }

    @Override
    public void onError(String msg) {
        activity.dismissProgress();
    }
}
