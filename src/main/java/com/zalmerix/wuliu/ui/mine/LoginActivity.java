package com.zalmerix.wuliu.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.mine.register.RegisterActivity;
import com.zalmerix.wuliu.ui.mine.register.SmsCodeActivity;
import com.zalmerix.wuliu.util.CommonUtils;

/**
 * Phone and password login. The response handlers test this simple name, so keep it.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText passwordEdit;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_login;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("登录");
		phoneEdit = (EditText) findViewById(R.id.login_phone);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_submit).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_forget).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_submit:
			submit();
			break;
		case R.id.login_register:
			startActivity(new Intent(context, RegisterActivity.class));
			break;
		case R.id.login_forget:
			startActivity(new Intent(context, SmsCodeActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The login fields travel AES-encrypted with the session's key, so the key exchange runs first:
	 * a held key may belong to a session that timed out.
	 */
	private void submit() {
		if (CommonUtils.isEmpty(phoneEdit.getText().toString())) {
			CommonUtils.showToast(context, "请输入手机号码");
		} else if (CommonUtils.isEmpty(passwordEdit.getText().toString())) {
			CommonUtils.showToast(context, "请输入密码");
		} else {
			showLoading("正在登录...");
			// The key reply comes back to LoginResultCallback. That callback calls login() when
			// the reply is not a LoginModel.
			UserApi.getRsaKey(context, phoneEdit.getText().toString(), new LoginResultCallback(this));
		}
	}

	/**
	 * Reads the fields again at call time, so edits made during the key request are the ones sent.
	 */
	final void login() {
		UserApi.login(context, phoneEdit.getText().toString(), passwordEdit.getText().toString(),
				new LoginResultCallback(this));
	}
}
