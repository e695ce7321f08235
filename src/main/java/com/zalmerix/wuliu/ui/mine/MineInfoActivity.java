/*
 * Edits the user's stored bank card and saves it to the server. initViews fills the four fields
 * from PrefsStore.getBank. onClick checks the fields in order and shows a hint for the first bad
 * one. If all pass, it sends the card together with the stored routes to UserApi.modifyBankInfo.
 * MineInfoBankCallback then reads the same fields to store what was saved.
 */
package com.zalmerix.wuliu.ui.mine;

import android.view.View;
import android.widget.EditText;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.LoginCardDefaultLine;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.util.CommonUtils;

/**
 * Bank card form: bank, card number, holder and branch, saved with the stored routes.
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Package-visible so MineInfoBankCallback can read the submitted values.
	 */
	EditText bankNameEdit;
	EditText bankNumEdit;
	EditText bankPersonEdit;
	EditText bankAddEdit;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_mine_info;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("银行卡信息");
		bankNameEdit = (EditText) findViewById(R.id.mine_info_bank_name);
		bankNumEdit = (EditText) findViewById(R.id.mine_info_bank_num);
		bankPersonEdit = (EditText) findViewById(R.id.mine_info_bank_person);
		bankAddEdit = (EditText) findViewById(R.id.mine_info_bank_add);
		// getBank is read as name, number, branch, holder, the same order the save callback passes
		// to saveBank.
		bankNameEdit.setText(PrefsStore.getBank()[0]);
		bankNumEdit.setText(PrefsStore.getBank()[1]);
		bankAddEdit.setText(PrefsStore.getBank()[2]);
		bankPersonEdit.setText(PrefsStore.getBank()[3]);
		findViewById(R.id.mine_info_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int numLength = bankNumEdit.getText().length();
		if (bankNameEdit.getText().length() < 2) {
			CommonUtils.showToast(context, "请输入正确银行名称");
		} else if (numLength != 15 && numLength != 16 && numLength != 18 && numLength != 19) {
			CommonUtils.showToast(context, "请输入正确的银行卡号");
		} else if (bankPersonEdit.getText().length() < 2) {
			CommonUtils.showToast(context, "请输正确户名");
		} else if (bankAddEdit.getText().length() < 2) {
			CommonUtils.showToast(context, "请输入正确开户行");
		} else {
			showLoading();
			UserApi.modifyBankInfo(context, bankNumEdit.getText().toString(), bankAddEdit.getText().toString(),
					bankNameEdit.getText().toString(), bankPersonEdit.getText().toString(), routesText(),
					new MineInfoBankCallback(this));
		}
	}

	/**
	 * The stored routes as "start-end" joined by commas, so the save keeps them.
	 */
	private String routesText() {
		String text = "";
		try {
			for (LoginCardDefaultLine line : PrefsStore.getDefaultLines()) {
				// Two routes A to B and C to D give "A-B,C-D". With no routes stored, the result
				// is the empty string.
				text = (text.length() == 0 ? "" : text + ",") + line.getStartAddr() + "-" + line.getEndAddr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
}
