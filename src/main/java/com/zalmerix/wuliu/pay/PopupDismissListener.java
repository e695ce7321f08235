/*
 * Click listener that dismisses the popup window it was given when its view is tapped.
 */
package com.zalmerix.wuliu.pay;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
	
	final UnderChargeViewListener listener;
	
	final PopupWindow window;
	
	PopupDismissListener(UnderChargeViewListener listener,PopupWindow window) {
		this.listener = listener;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		window.dismiss();
	}
	
}
