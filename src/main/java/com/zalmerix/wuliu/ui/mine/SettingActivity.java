/*
 * Settings screen with two actions: the password row hands off to SettingForgotPasswordListener
 * and the logout row to SettingExitListener.
 */
package com.zalmerix.wuliu.ui.mine;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.ui.BaseActivity;

public class SettingActivity extends BaseActivity {

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_setting;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("系统设置");
		findViewById(R.id.setting_password).setOnClickListener(new SettingForgotPasswordListener(this));
		findViewById(R.id.setting_login_out).setOnClickListener(new SettingExitListener(this));
	}

}
