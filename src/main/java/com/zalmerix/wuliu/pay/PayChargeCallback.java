/*
 * Handles the payOrder response and hides the loading view shown at submit in every outcome. On
 * success it stores the AlipayModel on the activity and starts the Alipay account check. On error
 * it shows the server message, or a generic failure toast when that message is empty.
 */
package com.zalmerix.wuliu.pay;

import com.zalmerix.wuliu.model.AlipayModel;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class PayChargeCallback implements ResponseCallback {
	
	final PayActivity activity;

	PayChargeCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseModel model) {
		activity.alipayModel = (AlipayModel) model;
		activity.hideLoading();
		
		if(activity.alipayModel != null)
			activity.checkAlipayEnvironment();
		else
			CommonUtils.showToast(activity.context, "充值失败");
	}

	@Override
	public void onListSuccess(List<BaseModel> models, int totalPageCount) {
		
	}

	@Override
	public void onError(String error) {
		activity.hideLoading();
		
		if(CommonUtils.isEmpty(error)){
			CommonUtils.showToast(activity.context, "充值失败");
		}else{
			CommonUtils.showToast(activity.context, error);
		}
	}

}
