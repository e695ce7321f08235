/*
 * Starts a pull-to-refresh of the find fragment's list when message 0 arrives, unless a refresh is
 * already running. Other message codes are ignored.
 */
package com.zalmerix.wuliu.ui.main;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final FindFragment fragment;

    RefreshHandler(final FindFragment fragment) {
        this.fragment = fragment;
    }
	/**
	 * 处理消息
	 */
	@Override
	public void handleMessage(Message arg0) {
		super.handleMessage(arg0);

		switch (arg0.what) {
		case 0:
			if (!fragment.listView.isRefreshing()) {
				fragment.listView.setRefreshing();
			}
			break;
		}
	}
}
