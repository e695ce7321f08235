/*
 * Ignores successful answers. On error it posts message 1 to the activity's handler with a delay
 * of 2 × 60 × 1000 = 120000 ms, which is two minutes; what happens then is up to that handler.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

class RetryCallback implements ResponseCallback {

    final MainActivity activity;

    RetryCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onSuccess(BaseModel response) {

	}

	@Override
	public void onListSuccess(List<BaseModel> list, int totalPage) {

	}

	@Override
	public void onError(String errorMsg) {
		activity.handler.sendEmptyMessageDelayed(1, 2 * 60 * 1000);
	}

}
