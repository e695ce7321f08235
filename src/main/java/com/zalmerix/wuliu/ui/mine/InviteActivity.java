/*
 * Sends an invitation for a phone number the user types. The click handler trims the input and
 * accepts it only when it is exactly 11 characters. It then shows a loading dialog while
 * UserApi.inviteUser runs, and SubmitCallback handles the answer.
 */
package com.zalmerix.wuliu.ui.mine;

import android.view.View;
import android.widget.EditText;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.util.CommonUtils;

/**
 * Invites a friend by phone number.
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneEdit;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_invite;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("邀请好友");
		phoneEdit = (EditText) findViewById(R.id.invite_phone);
		findViewById(R.id.invite_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String phone = phoneEdit.getText().toString().trim();
		// Only the length is checked: "0123456789" (10 characters) is rejected, while any 11
		// characters pass.
		if (phone.length() != 11) {
			CommonUtils.showToast(context, "请输入正确的手机号码");
		} else {
			showLoading("正在邀请...");
			UserApi.inviteUser(context, phone, new SubmitCallback(this));
		}
	}
}
