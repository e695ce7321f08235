/*
 * Receives share content for GoodDetailActivity. The loading indicator is hidden and the
 * ShareModel is passed to the activity's share method; on error the message is shown as a toast.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.ShareModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class GoodDetailShareCallback implements ResponseCallback {

    final GoodDetailActivity activity;

    GoodDetailShareCallback(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        activity.hideLoading();
        // The cast expects the request that uses this callback to answer with a ShareModel.
        activity.share((ShareModel) model);
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int totalPageCount) {
    }

    @Override
    public void onError(String errorMsg) {
        activity.hideLoading();
        CommonUtils.showToast(activity.context, errorMsg);
    }

}
