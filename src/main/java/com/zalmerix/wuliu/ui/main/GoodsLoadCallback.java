/*
 * Receives a page of orders for the find fragment. It ends the pull-to-refresh spinner, then
 * either replaces or appends to the fragment's shared orders list depending on isFirstLoad, and
 * hands that list back to the adapter. On error it ends the spinner and shows the message.
 */
package com.zalmerix.wuliu.ui.main;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class GoodsLoadCallback implements ResponseCallback {

    final FindFragment fragment;

    GoodsLoadCallback(final FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onSuccess(BaseModel response) {

	}

	@Override
	public void onListSuccess(List<BaseModel> list, int totalPage) {
		fragment.listView.onRefreshComplete();

		// On a first load the old rows are dropped; later pages are appended to them.
		if (fragment.isFirstLoad) {
			fragment.orders.clear();
		}
		if (list.size() > 0) {
			// The list must be an ArrayList at runtime; this cast does not check the element
			// types.
			fragment.orders.addAll((ArrayList<OrdersGroomModel>) (ArrayList<?>) list);
		} else {
			// An empty page limits pulling to the start, so no further pages are pulled from the
			// end.
			fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			CommonUtils.showToast(JJGApplication.getAppContext(), "暂时没有更多的货源");
		}
		fragment.adapter.setOrders(fragment.orders);

	}

	@Override
	public void onError(String errorMsg) {
		fragment.listView.onRefreshComplete();

		CommonUtils.showToast(JJGApplication.getAppContext(), errorMsg);
	}
}
