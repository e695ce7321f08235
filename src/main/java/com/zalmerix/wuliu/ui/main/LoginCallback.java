/*
 * Handles the answer to a login request. It copies the returned profile, car, bank, location timer
 * and default route data into PrefsStore, records the login car id, reloads the home tab's
 * recommended list and then uploads the device token. On error it shows the server message, or a
 * fixed login-failed text when that message is empty.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.LoginModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class LoginCallback implements ResponseCallback {

    final MainActivity activity;

    LoginCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onSuccess(BaseModel response) {
		// A failure anywhere in this block, including the cast, skips the remaining saves but not
		// the steps after the block.
		try {
			LoginModel login = (LoginModel) response;
			PrefsStore
					.setUserState(login.getState().intValue());
			PrefsStore.saveAccount(login.getLoginName(),
					login.getLoginPass(), login.getUserName(), login.getIdCard());
			PrefsStore.setHead(login.getHeadPortrait());
			// Score and wallet are stored as text by joining each with "".
			PrefsStore.setPoint(login.getScore() + "");
			PrefsStore.setMoney(login.getWallet() + "");
			PrefsStore
					.saveCar(login.getPlatNum(), login.getCarTypeMsg(), login.getCarWeight() + "");
			PrefsStore
					.setLocationTimer(login.getLocationTimer());
			PrefsStore.saveBank(login.getBankName(),
					login.getBankCode(),
					login
							.getBankAddr(),
					login.getBankUser());
			PrefsStore.saveDefaultLines(login.getLogisticsCarDefaultlines());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs outside the try, so the car id is saved even when copying the profile failed.
		PrefsStore.setLoginCarId(response.getId());
		HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.tabTitles[0]);
		if (fragment != null) {
			fragment.loadRecommendList();
		}
		// The token is uploaded last, after the account data has been stored.
		activity.uploadDeviceToken();
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int totalPage) {

	}

	@Override
	public void onError(String errorMsg) {
		if (CommonUtils.isEmpty(errorMsg)) {
			CommonUtils.showToast(activity.context, "登录失败");
		} else {
			CommonUtils.showToast(activity.context, errorMsg);
		}
	}
}
