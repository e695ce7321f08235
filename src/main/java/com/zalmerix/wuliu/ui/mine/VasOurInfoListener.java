/*
 * Opens TextInfoActivity with the extra "from" set to "vas_our"; it differs from
 * VasFreeInfoListener only in that value.
 */
package com.zalmerix.wuliu.ui.mine;

import android.content.Intent;
import android.view.View;

class VasOurInfoListener implements View.OnClickListener {
	final VasActivity activity;

	VasOurInfoListener(VasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, TextInfoActivity.class);
		intent.putExtra("from", "vas_our");
		activity.startActivity(intent);
	}
}
