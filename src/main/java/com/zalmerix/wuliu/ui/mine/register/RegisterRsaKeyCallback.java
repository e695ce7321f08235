/*
 * Reply handler for a request made from the register screen: on success it hides loading, sets the
 * countdown state to 1, starts the countdown and asks for an SMS code for the entered mobile
 * number; on error it hides loading and shows the message.
 */
package com.zalmerix.wuliu.ui.mine.register;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class RegisterRsaKeyCallback implements ResponseCallback {
    final RegisterActivity activity;

    RegisterRsaKeyCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        activity.hideLoading();
        activity.countdownState = 1;
        activity.startCountdown();
        activity.sendCode(activity.getMobile());
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int totalPageCount) {
    }

    @Override
    public void onError(String errorMsg) {
        activity.hideLoading();
        // The message is shown as it is, with no fallback text when it is empty.
        CommonUtils.showToast(this.activity.context, errorMsg);
    }
}
