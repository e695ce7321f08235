/*
 * Applies one page of recharge bill records to RechargeBillActivity's shared list and adapter, for
 * the page fixed at construction. RechargeBillCallback reuses it for the first load.
 */
package com.zalmerix.wuliu.ui.mine;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.MineListItemBean;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

/**
 * One page of the list: page 1 replaces the rows, later pages are appended.
 */
class RechargeBillListCallback implements ResponseCallback {
	final RechargeBillActivity activity;
	final int page;

	RechargeBillListCallback(RechargeBillActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSuccess(BaseModel model) {
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int count) {
		// The pull spinner is stopped first, on success and on error alike.
		if (activity.listView.isRefreshing()) {
			activity.listView.onRefreshComplete();
		}
		// An empty page 1 still clears the list.
		if (page == 1) {
			activity.items.clear();
		}
		// An empty page keeps currentPage. After page 2, an empty answer for page 3 makes the next
		// pull ask for page 3 again.
		if (list.size() < 1) {
			CommonUtils.showToast(activity.context, "暂时没有更多记录");
		} else {
			activity.currentPage = page;
		}
		for (BaseModel item : list) {
			activity.items.add((MineListItemBean) item);
		}
		activity.adapter.setItems(activity.items);
	}

	@Override
	public void onError(String msg) {
		if (activity.listView.isRefreshing()) {
			activity.listView.onRefreshComplete();
		}
		CommonUtils.showToast(activity.context, msg);
	}
}
