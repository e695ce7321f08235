/*
 * Callback for the wallet query on WalletActivity: it stores the returned WPBean on the activity,
 * saves its four stats through PrefsStore and refreshes the head balance.
 */
package com.zalmerix.wuliu.ui.mine;

import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.WPBean;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

/**
 * Saves the wallet stats and shows the balance in the head; errors keep the cached balance.
 */
class WalletInfoCallback implements ResponseCallback {
	final WalletActivity activity;

	WalletInfoCallback(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseModel model) {
		activity.wallet = (WPBean) model;
		PrefsStore.saveStats(activity.wallet.getScore(), activity.wallet.getWallet(), activity.wallet.getOrders(),
				activity.wallet.getIncome());
		// The balance is read back from the stored stats at index 1 after saveStats, not taken
		// from the bean.
		activity.setHeadBalance("￥" + PrefsStore.getStats()[1]);
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int count) {
	}

	@Override
	public void onError(String msg) {
	}
}
