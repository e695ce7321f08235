/*
 * Opens the goods detail screen for a tapped row of the collect list, passing a "collect" detail
 * type and that row's order id.
 */
package com.zalmerix.wuliu.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalmerix.wuliu.ui.find.GoodDetailActivity;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final CollectActivity activity;

	CollectItemClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.context, GoodDetailActivity.class);
		intent.putExtra("detail_type", "collect");
		// The row position indexes activity.orders directly, so list rows must map one to one onto
		// that list.
		intent.putExtra("orderId", activity.orders.get(position).getOrdersId());
		activity.startActivity(intent);
	}

}
