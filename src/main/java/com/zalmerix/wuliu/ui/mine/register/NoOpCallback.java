package com.zalmerix.wuliu.ui.mine.register;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

/**
 * Response callback that ignores success, list and error results alike, so a request can be sent
 * from the SMS code screen with no reaction to its outcome.
 */
class NoOpCallback implements ResponseCallback {
    final SmsCodeActivity codeActivity;

    NoOpCallback(SmsCodeActivity smsCodeActivity) {
        this.codeActivity = smsCodeActivity;
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int totalPageCount) {
    }

    @Override
    public void onError(String errorMsg) {
    }
}
