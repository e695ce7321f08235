/*
 * Drives paging of FindFragment's pull-to-refresh list. Pulling down restarts from page 1 as a
 * first load, and pulling up asks for the next page. Each then calls loadOrders, which reads the
 * fields set here.
 */
package com.zalmerix.wuliu.ui.main;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FindRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FindFragment owner;

    FindRefreshListener(FindFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        DateUtils.formatDateTime(owner.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        owner.isFirstLoad = true;
        owner.pageNo = 1;
        // Resetting the mode to BOTH lets pull-up paging work again from the fresh first page.
        owner.listView.setMode(PullToRefreshBase.Mode.BOTH);
        owner.loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        owner.isFirstLoad = false;
        owner.pageNo += 1;
        owner.loadOrders();
    }
}
