package com.zalmerix.wuliu.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	
	final PayActivity activity;
	
	final String orderInfo;
	
	AlipayPayRunnable(PayActivity d, String info) {
		activity = d;
		orderInfo = info;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1; // 支付结果
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
	
}
