/*
 * Serves as the negative-button listener of the profile editor's exit prompt; its empty handler
 * leaves the activity open while the dialog closes.
 */
package com.zalmerix.wuliu.ui.mine;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {
	final MineInfoAllActivity activity;

	CancelExitListener(MineInfoAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
