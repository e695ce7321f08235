/*
 * Receives both worker-thread results on the handler's thread and drives the next step. An
 * account-check result either starts the payment or explains that Alipay is missing or outdated. A
 * payment result is mapped from its status string to a toast, and "9000" also triggers the
 * server-side payment query.
 */
package com.zalmerix.wuliu.pay;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalmerix.wuliu.pay.util.PayResult;
import com.zalmerix.wuliu.util.CommonUtils;

class PayResultHandler extends Handler {
	
	final PayActivity activity;

	PayResultHandler(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PayActivity.MSG_CHECK_ACCOUNT: { // 支付宝账户检测结果
			activity.hideLoading();
			
			// msg.obj is the Boolean boxed by AccountCheckRunnable.
			boolean accountExists = (Boolean) msg.obj;
			if(accountExists){
				activity.startAlipayPay();
				
			}else{
				CommonUtils.showToast(activity.context, "没有安装支付宝或者支付宝版本过低");
				
				new AlertDialog.Builder(activity.context)
						.setTitle("提示")
						.setMessage("没有安装支付宝或者支付宝版本过低\n请安装并且登录新版支付宝")
						.setPositiveButton("确定",
								new PayDialogClickListener(this)) // 设置确定按钮
						.show();
			}
			
			break;
		}
		case PayActivity.MSG_PAY_RESULT: { // 支付结果
			PayResult payResult = new PayResult((String) msg.obj);
			
			// 获取交易状态码，具体状态代码请参看文档
			String resultStatus = payResult.getResultStatus();
			
			// Statuses are compared with TextUtils.equals, so a null status falls through to the
			// final failure toast.
			if (TextUtils.equals(resultStatus, "9000")) {
				
				CommonUtils.showToast(activity.context, "支付成功，我们正在同步你的账户，请等待！");
				activity.checkPayResult();
			} else if (TextUtils.equals(resultStatus, "6001")) {
				CommonUtils.showToast(activity.context, "支付取消");
			}
			else if (TextUtils.equals(resultStatus, "8000")) {
				CommonUtils.showToast(activity.context, "支付结果确认中");
			}
			else{
				CommonUtils.showToast(activity.context, "支付失败");
			}
			
			break;
		}
		default:
			break;
		}
	};
}
