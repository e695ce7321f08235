/*
 * Reply handler for an SMS code request: success marks the code as sent on the SMS code screen,
 * while an error shows the server message, or a fallback text when it is empty, and resets the
 * countdown.
 */
package com.zalmerix.wuliu.ui.mine.register;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class SmsCodeCallback implements ResponseCallback {
    final SmsCodeActivity codeActivity;

    SmsCodeCallback(SmsCodeActivity smsCodeActivity) {
        this.codeActivity = smsCodeActivity;
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        codeActivity.codeSent = true;
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int totalPageCount) {
    }

    @Override
    public void onError(String errorMsg) {
        if (CommonUtils.isEmpty(errorMsg)) {
            CommonUtils.showToast(codeActivity.context, "获取短信验证码失败");
        } else {
            CommonUtils.showToast(codeActivity.context, errorMsg);
        }
        codeActivity.resetCountdown();
    }
}
