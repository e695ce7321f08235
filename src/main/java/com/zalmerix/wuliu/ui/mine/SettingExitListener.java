/*
 * Serves as both the logout button's listener and the dialog's confirm listener. The button opens
 * a confirmation dialog, and only its confirm button clears the cached data and closes the
 * settings screen.
 */
package com.zalmerix.wuliu.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.zalmerix.wuliu.util.CommonUtils;

/**
 * Asks first; confirming clears the stored account and closes the settings.
 */
class SettingExitListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingExitListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The cancel button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(activity.context).setTitle("提示").setMessage("确定要退出登录吗？")
				.setPositiveButton("退出", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.clearCache(activity.context);
		activity.finish();
	}
}
