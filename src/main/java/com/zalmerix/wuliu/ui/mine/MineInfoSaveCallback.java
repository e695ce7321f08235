/*
 * Finishes a profile save from MineInfoAllActivity. It copies the submitted form values into
 * PrefsStore, shows the server text and closes the editor. The activity's fields are read when the
 * answer arrives, so they must still hold what was sent.
 */
package com.zalmerix.wuliu.ui.mine;

import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.LoginCardDefaultLine;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the saved profile, shows the server's answer and closes the editor.
 */
class MineInfoSaveCallback implements ResponseCallback {
	final MineInfoAllActivity activity;

	MineInfoSaveCallback(MineInfoAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseModel model) {
		activity.hideLoading();
		// Entries 0 and 1 of the account, login name and password, are kept; only the name and ID
		// card are replaced.
		String[] account = PrefsStore.getAccount();
		PrefsStore.saveAccount(account[0], account[1], activity.nameEdit.getText().toString(),
				activity.idCardEdit.getText().toString());
		// carTypeIndex must be a valid index into TRUCK_SPECS, as the car type popup sets it.
		PrefsStore.saveCar(activity.carNumEdit.getText().toString(), AppConstants.TRUCK_SPECS[activity.carTypeIndex],
				activity.weightEdit.getText().toString());
		PrefsStore.saveBank(activity.bankNameEdit.getText().toString(), activity.bankNumEdit.getText().toString(),
				activity.bankAddEdit.getText().toString(), activity.bankPersonEdit.getText().toString());
		ArrayList<LoginCardDefaultLine> lines = new ArrayList<LoginCardDefaultLine>();
		for (MineInfoAllActivity.RouteItem route : activity.routes) {
			lines.add(new LoginCardDefaultLine(route.startAddr, route.endAddr));
		}
		// A failure while storing the routes is printed but does not stop the message or the
		// finish.
		try {
			PrefsStore.saveDefaultLines(lines);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The toast shows the model's id value as the answer text.
		CommonUtils.showToast(activity.context, model.getId());
		activity.finish();
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int count) {
	}

	@Override
	public void onError(String msg) {
		// On error the editor stays open, so the user can retry.
		activity.hideLoading();
		CommonUtils.showToast(activity.context, msg);
	}
}
