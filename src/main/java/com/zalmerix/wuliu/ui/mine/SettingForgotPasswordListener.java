/*
 * Click listener that opens SmsCodeActivity, the screen that resets a forgotten password through
 * an SMS code, starting it from the given SettingActivity.
 */
package com.zalmerix.wuliu.ui.mine;

import android.content.Intent;
import android.view.View;

import com.zalmerix.wuliu.ui.mine.register.SmsCodeActivity;

class SettingForgotPasswordListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingForgotPasswordListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context, SmsCodeActivity.class));
	}
}
