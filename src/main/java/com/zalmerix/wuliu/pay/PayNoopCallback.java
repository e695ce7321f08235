package com.zalmerix.wuliu.pay;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

class PayNoopCallback implements ResponseCallback {
	
	final PayActivity activity;

	PayNoopCallback(PayActivity d) {
		activity = d;
	}

	@Override
	public void onSuccess(BaseModel bm) {
		
	}

	@Override
	public void onListSuccess(List<BaseModel> lbm, int actionType) {
		
	}

	@Override
	public void onError(String error) {
		
	}

}
