/*
 * Calls the Alipay SDK pay method with the signed order string on a worker thread, then posts the
 * raw result string to PayActivity's handler as a MSG_PAY_RESULT message.
 */
package com.zalmerix.wuliu.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	
	final PayActivity activity;
	
	final String orderInfo;
	
	AlipayPayRunnable(PayActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask payTask = new PayTask(activity);
		
		// 调用支付接口，获取支付结果
		String result = payTask.pay(orderInfo);

		Message msg = new Message();
		msg.what = PayActivity.MSG_PAY_RESULT; // 支付结果
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
	
}
