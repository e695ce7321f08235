package com.zalmerix.wuliu.pay;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
	
	final UnderChargeViewListener listener;
	
	final PopupWindow window;
	
	PopupDismissListener(UnderChargeViewListener l,PopupWindow p) {
		listener = l;
		window = p;
	}
	
	@Override
	public void onClick(View v) {
		window.dismiss();
	}
	
}
