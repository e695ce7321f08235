/*
 * Positive-button listener for the missing-Alipay dialog. Its body is empty, so pressing the
 * button just closes the dialog, as AlertDialog does by default.
 */
package com.zalmerix.wuliu.pay;

import android.content.DialogInterface;

class PayDialogClickListener implements
		DialogInterface.OnClickListener {
	
	final PayResultHandler handler;

	PayDialogClickListener(PayResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
	}
	
}
