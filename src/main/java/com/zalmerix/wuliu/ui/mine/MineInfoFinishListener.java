package com.zalmerix.wuliu.ui.mine;

import android.content.DialogInterface;

/**
 * The exit button of the unsaved-changes dialog leaves the editor without saving.
 */
class MineInfoFinishListener implements DialogInterface.OnClickListener {
	final MineInfoAllActivity activity;

	MineInfoFinishListener(MineInfoAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes without saving, whatever button index arrives; the dialog decides which button
		// carries this listener.
		activity.finish();
	}
}
