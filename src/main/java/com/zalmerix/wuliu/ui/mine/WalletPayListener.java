/*
 * Click listener that opens PayActivity from the given WalletActivity, using the activity's
 * context for the intent.
 */
package com.zalmerix.wuliu.ui.mine;

import android.content.Intent;
import android.view.View;

import com.zalmerix.wuliu.pay.PayActivity;

class WalletPayListener implements View.OnClickListener {
	final WalletActivity activity;

	WalletPayListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context, PayActivity.class));
	}
}
