package com.zalmerix.wuliu.ui.mine.register;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.api.UserApi;

/**
 * Driver registration: phone, SMS code and password, then the person form, the agreement and
 * submit. The key exchange runs before each code request (RegisterRsaKeyCallback).
 */
public class RegisterActivity extends SmsCodeActivity {

	RegisterPersonView personView;
	boolean submitting = false;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_register;
	}

	/**
	 * Replaces the reset screen's setup: no phone prefill and no key exchange on open; the
	 * exchange runs on each code request.
	 */
	@Override
	protected void initViews() {
		setTitleText("注册");
		bindCodeViews();
		personView = new RegisterPersonView(this);
		((LinearLayout) findViewById(R.id.register_person_layout)).addView(personView);
		((CheckBox) findViewById(R.id.register_agreement))
				.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}

	@Override
	void requestCode() {
		// Countdown and sending wait until the key exchange succeeds.
		showLoading();
		UserApi.getRsaKey(context, getMobile(), new RegisterRsaKeyCallback(this));
	}

	@Override
	void sendCode(String mobile) {
		UserApi.sendRegisterSms(context, mobile, new SmsCodeCallback(this));
	}

	@Override
	void submit() {
		// submitting blocks a second tap while the request is out, and the button is disabled as
		// well.
		if (!submitting && validateCode() && personView.validateInput()) {
			submitting = true;
			submitButton.setEnabled(false);
			showLoading("正在注册...");
			UserApi.register(context, getMobile(), passwordEdit.getText().toString(), codeEdit.getText().toString(),
					personView.getRealName(), personView.getIdCardNum(), personView.getCarId(),
					personView.getCarWeight(), personView.getCarType(), personView.getCarOften(),
					new RegisterResultCallback(this));
		}
	}

	/**
	 * Request 2 is the route picker; like the profile editor, only the part before the first "-"
	 * of each end is kept.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			// A picker result of "P-C-D" keeps only "P".
			personView.addOftenRoute(data.getStringExtra("start").split("-")[0],
					data.getStringExtra("end").split("-")[0]);
		}
	}
}
