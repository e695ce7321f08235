package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

/**
 * Callback for GrabActivity's SMS code request. On success the model's id is shown as the toast text.
 */
class GrabSmsCallback implements ResponseCallback {

    final GrabActivity activity;

    GrabSmsCallback(GrabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        // The id field is shown as the toast text. The SMS button is left as it is, unlike in
        // onError.
        CommonUtils.showToast(activity.context, model.getId());
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int totalPageCount) {
    }

    @Override
    public void onError(String errorMsg) {
        CommonUtils.showToast(activity.context, errorMsg);
        // Resets the SMS button so the user can request again after a failure.
        activity.smsButton.resetButton();
    }

}
