/*
 * Shows a toast with the answer's id field on success, and with the error text on failure. List
 * answers are ignored.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class ToastCallback implements ResponseCallback {

    final MainActivity activity;

    ToastCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onSuccess(BaseModel response) {
		// The response must not be null, since its id is read directly as the toast text.
		CommonUtils.showToast(activity.context, response.getId());
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int totalPage) {

	}

	@Override
	public void onError(String errorMsg) {
		CommonUtils.showToast(activity.context, errorMsg);
	}

}
