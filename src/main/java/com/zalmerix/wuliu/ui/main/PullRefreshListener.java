package com.zalmerix.wuliu.ui.main;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.f<ListView> {
	final HomeFragment owner;

	PullRefreshListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		owner.loadRecommendList();
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
	}
}
