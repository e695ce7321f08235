/*
 * Receives the advert detail request started by MessageDetailActivity. On success it stores the
 * model on the activity and then calls showDetail, in that order; on error it calls showLoadError;
 * list replies are ignored.
 */
package com.zalmerix.wuliu.ui.message;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

class AdvertDetailCallback implements ResponseCallback {
    final MessageDetailActivity activity;

    AdvertDetailCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        activity.detailModel = model;
        activity.showDetail();
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int page) {
    }

    @Override
    public void onError(String error) {
        activity.showLoadError();
    }
}
