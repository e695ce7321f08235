package com.zalmerix.wuliu.ui.mine.register;

import android.view.View;
import android.widget.EditText;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.componets.CountDownButton;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.mine.SubmitCallback;
import com.zalmerix.wuliu.util.CommonUtils;

/**
 * Phone, SMS code with countdown and a new password: here the forgotten-password reset (code 104,
 * then 105); RegisterActivity reuses the code part for the register code.
 */
public class SmsCodeActivity extends BaseActivity implements View.OnClickListener {

	/** Set once a code went out, so submit can tell a send succeeded. */
	boolean codeSent = false;
	/** Set to 1 by RegisterRsaKeyCallback as the register code's countdown starts. */
	int countdownState = 0;
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	CountDownButton codeButton;
	View submitButton;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_sms_code;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("找回密码");
		bindCodeViews();
		// Prefilled with the stored account's phone, which the user may change.
		phoneEdit.setText(PrefsStore.getAccount()[0]);
		// The code request sends the phone AES-encrypted; without a held key the exchange runs
		// now, and its answer needs no reaction.
		if (CommonUtils.isEmpty(PrefsStore.getAesKey())) {
			UserApi.getRsaKey(context, PrefsStore.getAccount()[0], new NoOpCallback(this));
		}
	}

	/**
	 * Shared by both screens; each layout must carry these ids.
	 */
	final void bindCodeViews() {
		phoneEdit = (EditText) findViewById(R.id.sms_phone);
		codeEdit = (EditText) findViewById(R.id.sms_code);
		passwordEdit = (EditText) findViewById(R.id.sms_password);
		codeButton = (CountDownButton) findViewById(R.id.sms_get_code);
		submitButton = findViewById(R.id.sms_submit);
		codeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sms_get_code:
			// The length is checked after trimming, so surrounding spaces do not count.
			if (getMobile().length() != 11) {
				CommonUtils.showToast(context, "请输入正确的手机号码");
			} else {
				requestCode();
			}
			break;
		case R.id.sms_submit:
			submit();
			break;
		default:
			break;
		}
	}

	void requestCode() {
		// This flow starts the countdown at once; RegisterActivity starts it only after the key
		// exchange.
		startCountdown();
		sendCode(getMobile());
	}

	void sendCode(String mobile) {
		UserApi.sendForgetPassSms(context, mobile, new SmsCodeCallback(this));
	}

	String getMobile() {
		return phoneEdit.getText().toString().trim();
	}

	void startCountdown() {
		codeButton.startCountDown();
	}

	void resetCountdown() {
		codeButton.resetButton();
	}

	/**
	 * Shows a toast for the first missing part: the sent code, the code, the password.
	 */
	final boolean validateCode() {
		if (!codeSent) {
			CommonUtils.showToast(context, "请先获取验证码");
		} else if (CommonUtils.isEmpty(codeEdit.getText().toString())) {
			CommonUtils.showToast(context, "请输入验证码");
		} else if (CommonUtils.isEmpty(passwordEdit.getText().toString())) {
			CommonUtils.showToast(context, "请输入密码");
		} else {
			return true;
		}
		return false;
	}

	void submit() {
		if (validateCode()) {
			// SubmitCallback closes this screen on success.
			showLoading("正在提交...");
			UserApi.forgotPassword(context, getMobile(), passwordEdit.getText().toString(),
					codeEdit.getText().toString(), new SubmitCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		if (codeButton != null) {
			// Stopped before super.onDestroy, so the countdown does not run on for a closed
			// screen.
			codeButton.stopCountDown();
		}
		super.onDestroy();
	}
}
