/*
 * Runs the Alipay SDK account check on a worker thread and posts the boolean result to
 * PayActivity's handler as a MSG_CHECK_ACCOUNT message.
 */
package com.zalmerix.wuliu.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AccountCheckRunnable implements Runnable {
	
	final PayActivity activity;

	AccountCheckRunnable(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {

		// 构造PayTask 对象
		PayTask payTask = new PayTask(activity);

		// 调用查询接口，获取查询结果
		boolean isExist = payTask.checkAccountIfExist();

		Message msg = new Message();
		msg.what = PayActivity.MSG_CHECK_ACCOUNT; // 支付宝账户检测结果
		// Autoboxed to Boolean; PayResultHandler unboxes it.
		msg.obj = isExist;
		activity.handler.sendMessage(msg);
	}
	
}
