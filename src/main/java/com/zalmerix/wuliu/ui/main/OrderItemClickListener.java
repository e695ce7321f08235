/*
 * Handles taps on HomeFragment's order list, opening an order's detail screen or, for the last
 * row, the recommend list.
 */
package com.zalmerix.wuliu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalmerix.wuliu.ui.find.GoodDetailActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment owner;

	OrderItemClickListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions run one ahead of indexes in orders, and orders ends with the extra row
		// added by OrderListCallback, so a position equal to orders.size() is that row. E.g. with
		// 3 orders plus the extra row, positions 1 to 3 open details and position 4 opens the
		// list.
		if (position <= 0 || position != owner.orders.size()) {
			Intent intent = new Intent(owner.getActivity(),
					GoodDetailActivity.class);
			intent.putExtra("orderId", owner.orders.get(position - 1)
					.getOrdersId());
			intent.putExtra("detail_type", "find");
			owner.startActivity(intent);
		} else {
			owner.openRecommendList();
		}
	}
}
