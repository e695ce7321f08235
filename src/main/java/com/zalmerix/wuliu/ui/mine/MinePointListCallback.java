/*
 * Applies one page of point records to MinePointActivity's shared list and adapter; the page
 * number is fixed when the callback is built.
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
class MinePointListCallback implements ResponseCallback {
	final MinePointActivity activity;
	final int page;

	MinePointListCallback(MinePointActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSuccess(BaseModel model) {
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int count) {
		// The pull spinner is stopped first, on success and on error alike.
		if (activity.pointList.isRefreshing()) {
			activity.pointList.onRefreshComplete();
		}
		// An empty page 1 still clears the list.
		if (page == 1) {
			activity.items.clear();
		}
		// An empty page leaves currentPage unchanged. With currentPage 2, a pull up asks for page
		// 3, and after an empty answer the next pull asks for page 3 again.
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
		if (activity.pointList.isRefreshing()) {
			activity.pointList.onRefreshComplete();
		}
		CommonUtils.showToast(activity.context, msg);
	}
}
