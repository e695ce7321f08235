/*
 * Receives HomeFragment's recommended orders. On error it shows a toast. On success it replaces
 * the orders, appends a marker row and hands the list to the adapter. Both paths end a running
 * refresh.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class OrderListCallback implements ResponseCallback {
	final HomeFragment owner;

	OrderListCallback(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(String msg) {
		CommonUtils.showToast(owner.getActivity(), msg);
		if (owner.recommendList.isRefreshing()) {
			owner.recommendList.onRefreshComplete();
		}
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int total) {
		if (owner.recommendList.isRefreshing()) {
			owner.recommendList.onRefreshComplete();
		}
		owner.orders.clear();
		// The result list itself becomes owner.orders, and the raw cast assumes its elements are
		// OrdersGroomModel.
		owner.orders = (ArrayList) list;
		if (owner.orders.size() < 1) {
			CommonUtils
					.showToast(JJGApplication.getAppContext(),
							"暂时没有符合你常跑线路的货源信息，请到找货页面搜索货源");
		}
		// An order with a null id is appended even when there are no results, so the list always
		// ends with one extra row; OrderItemClickListener treats that row as the way into the
		// recommend list.
		OrdersGroomModel model = new OrdersGroomModel();
		model.setOrdersId(null);
		owner.orders.add(model);
		owner.adapter.setOrders(owner.orders);
	}

	@Override
	public void onSuccess(BaseModel model) {
	}
}
