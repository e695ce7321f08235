/*
 * Handles the result of a grab request made from GoodDetailActivity. Both outcomes hide the
 * loading indicator first. Success shows a toast and turns the action button into a gray, disabled
 * "order submitted" label, while an error only shows its message and leaves the button as it was.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class GoodDetailGrabCallback implements ResponseCallback {

    final GoodDetailActivity activity;

    GoodDetailGrabCallback(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        activity.hideLoading();
        CommonUtils.showSuccessToast(activity.context, activity.getString(R.string.grab_cargo_success));
        activity.actionButton.setText("订单已提交");
        activity.actionButton.setBackgroundColor(activity.getResources().getColor(R.color.normal_text_gray));
        // Disabled so the grab cannot be sent again by tapping the same button.
        activity.actionButton.setEnabled(false);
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
