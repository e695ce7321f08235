/*
 * Receives a goods detail together with its order state for GoodDetailActivity, picks the
 * activity's detailType from that state and redraws. Errors go to showError.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.GoodDetailNoSubModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

class GoodDetailOrderStateCallback implements ResponseCallback {

    final GoodDetailActivity activity;

    GoodDetailOrderStateCallback(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        activity.model = (GoodDetailNoSubModel) model;
        // detailType is set before updateViews so the redraw uses it. Example: state 3 gives
        // order_wait. Any state other than 2, 3 or 4, such as 0 or 5, falls back to order_check,
        // the same as state 1.
        if (activity.model.getOrderState() == 1) {
            activity.detailType = "order_check";
        } else if (activity.model.getOrderState() == 2) {
            activity.detailType = "find";
        } else if (activity.model.getOrderState() == 3) {
            activity.detailType = "order_wait";
        } else if (activity.model.getOrderState() == 4) {
            activity.detailType = "order_after";
        } else {
            activity.detailType = "order_check";
        }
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
