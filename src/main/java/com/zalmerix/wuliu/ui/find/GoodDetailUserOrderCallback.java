/*
 * Handles the response to a user order detail request made by GoodDetailActivity, with errors
 * passed to the activity's showError.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.GoodDetailNoSubModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

/**
 * Stores the user order's detail and redraws, keeping the current detailType.
 */
class GoodDetailUserOrderCallback implements ResponseCallback {

    final GoodDetailActivity activity;

    GoodDetailUserOrderCallback(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        // The cast expects a GoodDetailNoSubModel. Unlike GoodDetailOrderStateCallback, the order
        // state is not read here.
        activity.model = (GoodDetailNoSubModel) model;
        activity.updateViews();
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int totalPageCount) {
    }

    @Override
    public void onError(String errorMsg) {
        activity.showError(errorMsg);
    }

}
