/*
 * Response callback whose methods all ignore their arguments; used for the post-payment query, so
 * both its reply and its errors are discarded.
 */
package com.zalmerix.wuliu.pay;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

class PayNoopCallback implements ResponseCallback {
	
	final PayActivity activity;

	PayNoopCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseModel model) {
		
	}

	@Override
	public void onListSuccess(List<BaseModel> models, int totalPageCount) {
		
	}

	@Override
	public void onError(String error) {
		
	}

}
