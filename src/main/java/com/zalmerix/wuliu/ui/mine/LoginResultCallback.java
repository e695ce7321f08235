/*
 * Handles both server answers of the login flow with one class. The key exchange returns a model
 * that is not a LoginModel, so onSuccess calls activity.login() and the loading dialog stays up.
 * The login itself returns a LoginModel, and its account, car, bank, points and route data are
 * written to PrefsStore before the login screen closes. Errors from either step hide the dialog
 * and show a message.
 */
package com.zalmerix.wuliu.ui.mine;

import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.LoginModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

/**
 * The key exchange answers with a plain model and goes on to the login; the login answers with a
 * LoginModel, which is stored before the screen closes.
 */
class LoginResultCallback implements ResponseCallback {
	final LoginActivity activity;

	LoginResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseModel model) {
		if (!(model instanceof LoginModel)) {
			activity.login();
			return;
		}
		activity.hideLoading();
		// A failure in any store step, for example a null state being unboxed, skips the remaining
		// steps, but the screen still closes.
		try {
			LoginModel login = (LoginModel) model;
			PrefsStore.setUserState(login.getState().intValue());
			PrefsStore.saveAccount(login.getLoginName(), login.getLoginPass(), login.getUserName(), login.getIdCard());
			PrefsStore.setHead(login.getHeadPortrait());
			PrefsStore.setPoint(login.getScore() + "");
			PrefsStore.setMoney(login.getWallet() + "");
			PrefsStore.saveCar(login.getPlatNum(), login.getCarTypeMsg(), login.getCarWeight() + "");
			PrefsStore.setLocationTimer(login.getLocationTimer());
			PrefsStore.saveBank(login.getBankName(), login.getBankCode(), login.getBankAddr(), login.getBankUser());
			PrefsStore.setLoginCarId(login.getId());
			PrefsStore.saveDefaultLines(login.getLogisticsCarDefaultlines());
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int count) {
	}

	@Override
	public void onError(String msg) {
		activity.hideLoading();
		// An empty server message falls back to a generic login failure text.
		CommonUtils.showToast(activity.context, CommonUtils.isEmpty(msg) ? "登录失败" : msg);
	}
}
