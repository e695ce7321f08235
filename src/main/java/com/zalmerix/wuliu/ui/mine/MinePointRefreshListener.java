/*
 * Turns pull gestures on the points list into page loads through MinePointActivity.loadPage.
 */
package com.zalmerix.wuliu.ui.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads page 1, pull up loads the next page.
 */
class MinePointRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MinePointActivity activity;

	MinePointRefreshListener(MinePointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// currentPage only moves after a non-empty page, so repeated pulls retry the same next
		// page.
		activity.loadPage(activity.currentPage + 1);
	}
}
