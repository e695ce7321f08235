/*
 * Connects HomeFragment's pull-to-refresh list to its data: pulling down reloads the recommend
 * list, and pulling up does nothing.
 */
package com.zalmerix.wuliu.ui.main;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final HomeFragment owner;

	HomeRefreshListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadRecommendList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
