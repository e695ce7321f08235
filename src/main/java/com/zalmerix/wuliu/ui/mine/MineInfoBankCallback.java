package com.zalmerix.wuliu.ui.mine;

import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;

/**
 * Stores the saved bank card before the answer is shown and the form closes.
 */
class MineInfoBankCallback extends SubmitCallback {
	final MineInfoActivity infoActivity;

	MineInfoBankCallback(MineInfoActivity activity) {
		super(activity);
		this.infoActivity = activity;
	}

	@Override
	public void onSuccess(BaseModel model) {
		// Stored before the superclass call, which hides the loading, shows the answer and
		// finishes the form.
		PrefsStore.saveBank(infoActivity.bankNameEdit.getText().toString(), infoActivity.bankNumEdit.getText().toString(),
				infoActivity.bankAddEdit.getText().toString(), infoActivity.bankPersonEdit.getText().toString());
		super.onSuccess(model);
	}
}
