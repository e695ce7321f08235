package com.zalmerix.wuliu.ui.mine;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 starts the first load of the points list by setting the list refreshing.
 */
class PointHandler extends Handler {
	final MinePointActivity activity;

	PointHandler(MinePointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The guard keeps a repeated message from starting another load while one is running.
		if (msg.what == 1 && !activity.pointList.isRefreshing()) {
			activity.pointList.setRefreshing();
		}
	}
}
