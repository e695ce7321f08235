/*
 * Opens the detail screen for a tapped order in the find list, passing its id and a "find" detail
 * type. It starts the screen for a result with request code 1, so the result returns to the
 * fragment's onActivityResult.
 */
package com.zalmerix.wuliu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalmerix.wuliu.ui.find.GoodDetailActivity;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final FindFragment fragment;

    GoodsItemClickListener(final FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(fragment.getActivity(),
				GoodDetailActivity.class);
		// The click position runs one ahead of the orders list, so row 1 maps to orders index 0.
		int position = arg2 - 1;
		intent.putExtra("orderId", fragment.orders.get(position).getOrdersId());
		intent.putExtra("detail_type", "find");

		fragment.startActivityForResult(intent, 1);
	}

}
