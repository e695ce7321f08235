/*
 * Handles the reply to the registration request. In both outcomes it clears the activity's
 * submitting flag, re-enables the submit button and hides the loading indicator. On success it
 * saves the returned login profile to PrefsStore and opens MainActivity as a fresh task, closing
 * the register screen; on error it shows the server message, or a fallback failure text when that
 * is empty.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.content.Intent;

import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.LoginModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.ui.main.MainActivity;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class RegisterResultCallback implements ResponseCallback {
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        activity.submitting = false;
        activity.submitButton.setEnabled(true);
        CommonUtils.showToast(activity.context, "已经注册成功，正在审核。享受您的快乐物流之旅。");
        activity.hideLoading();
        // The save steps run in order inside one try, so if the reply is not a LoginModel or a
        // getter throws, the remaining fields go unsaved, but the user is still sent on to the
        // main screen.
        try {
            LoginModel loginModel = (LoginModel) baseModel;
            PrefsStore.setUserState(loginModel.getState().intValue());
            PrefsStore.saveAccount(loginModel.getLoginName(), loginModel.getLoginPass(), loginModel.getUserName(),
                    loginModel.getIdCard());
            PrefsStore.setHead(loginModel.getHeadPortrait());
            PrefsStore.setPoint("" + loginModel.getScore());
            PrefsStore.setMoney("" + loginModel.getWallet());
            PrefsStore.saveCar(loginModel.getPlatNum(), loginModel.getCarTypeMsg(), "" + loginModel.getCarWeight());
            PrefsStore.setLocationTimer(loginModel.getLocationTimer());
            PrefsStore.saveBank(loginModel.getBankName(), loginModel.getBankCode(), loginModel.getBankAddr(),
                    loginModel.getBankUser());
            PrefsStore.setLoginCarId(loginModel.getId());
            PrefsStore.saveDefaultLines(loginModel.getLogisticsCarDefaultlines());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity.context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so pressing
        // back on the main screen does not return to registration.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int totalPageCount) {
    }

    @Override
    public void onError(String errorMsg) {
        activity.submitting = false;
        activity.submitButton.setEnabled(true);
        activity.hideLoading();
        if (CommonUtils.isEmpty(errorMsg)) {
            CommonUtils.showToast(activity.context, "注册失败");
        } else {
            CommonUtils.showToast(activity.context, errorMsg);
        }
    }
}
