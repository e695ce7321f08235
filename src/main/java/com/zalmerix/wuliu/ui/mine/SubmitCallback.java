/*
 * Response callback for a submitted form, used by SmsCodeActivity's password reset: both outcomes
 * hide the loading indicator that the submit showed, and list results are ignored.
 */
package com.zalmerix.wuliu.ui.mine;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

/**
 * Shows the server's answer to a form; a success closes the form.
 */
public class SubmitCallback implements ResponseCallback {
	final BaseActivity activity;

	public SubmitCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseModel model) {
		activity.hideLoading();
		// The toast text is the model's id field, and the form closes only after the toast is
		// shown.
		CommonUtils.showToast(activity.context, model.getId());
		activity.finish();
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int count) {
	}

	@Override
	public void onError(String msg) {
		activity.hideLoading();
		CommonUtils.showToast(activity.context, msg);
	}
}
