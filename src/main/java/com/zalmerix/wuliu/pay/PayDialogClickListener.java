package com.zalmerix.wuliu.pay;

import android.content.DialogInterface;

class PayDialogClickListener implements
		DialogInterface.OnClickListener {
	
	final PayResultHandler handler;

	PayDialogClickListener(PayResultHandler h) {
		handler = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
	}
	
}
