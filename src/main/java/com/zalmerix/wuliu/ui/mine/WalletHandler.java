package com.zalmerix.wuliu.ui.mine;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 starts the first load of the bill list by setting the list refreshing.
 */
class WalletHandler extends Handler {
	final WalletActivity activity;

	WalletHandler(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The guard keeps a repeated message from starting a second load during one in progress.
		if (msg.what == 1 && !activity.listView.isRefreshing()) {
			activity.listView.setRefreshing();
		}
	}
}
