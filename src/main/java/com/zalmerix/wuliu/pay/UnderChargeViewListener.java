/*
 * PopupCustomizer for the under-charge popup: it finds under_charge_sure in the view it receives
 * and makes a tap on it dismiss the window.
 */
package com.zalmerix.wuliu.pay;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.util.PopupHelper;

class UnderChargeViewListener implements PopupHelper.PopupCustomizer {
	
	final PayActivity activity;
	
	UnderChargeViewListener(PayActivity act) {
		activity = act;
	}

	@Override
	public void customize(final PopupWindow window, View v) {
		
		((TextView)v.findViewById(R.id.under_charge_sure)).setOnClickListener(new PopupDismissListener(this, window));
	}
	
}
