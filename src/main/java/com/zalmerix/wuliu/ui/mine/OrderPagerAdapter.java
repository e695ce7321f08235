/*
 * Supplies the order tabs of a ViewPager. getItem builds a fresh OrderPage that carries only its
 * tab position. Each page asks the server for the orders of its tab's state when its view is
 * created, fills a GoodsAdapter from the answer and opens GoodDetailActivity for a tapped order.
 */
package com.zalmerix.wuliu.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.ui.find.GoodDetailActivity;
import com.zalmerix.wuliu.ui.main.GoodsAdapter;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per order tab: checking, doing and done.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The tab count comes from the caller and must not exceed the three entries of STATES and
	 * TYPES.
	 */
	private int count;

	public OrderPagerAdapter(FragmentManager fm, Context context, int count) {
		super(fm);
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		OrderPage page = new OrderPage();
		Bundle args = new Bundle();
		args.putInt("position", position);
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return count;
	}

	/**
	 * The driver's orders of one state; a row opens the detail with the type of that state.
	 */
	public static class OrderPage extends Fragment implements ResponseCallback, AdapterView.OnItemClickListener {
		/** Order states of the tabs, as GoodDetailOrderStateCallback maps them to detail types. */
		static final int[] STATES = { 1, 3, 4 };
		/**
		 * Detail types in the same tab order as STATES, so the tab position indexes both arrays.
		 */
		static final String[] TYPES = { GoodDetailActivity.TYPE_ORDER_CHECK, GoodDetailActivity.TYPE_ORDER_WAIT,
				GoodDetailActivity.TYPE_ORDER_AFTER };
		private int position;
		private ArrayList<OrdersGroomModel> orders = new ArrayList<OrdersGroomModel>();
		private GoodsAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			position = getArguments().getInt("position");
			ListView list = new ListView(getActivity());
			adapter = new GoodsAdapter(getActivity(), "order");
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			// The query runs each time the view is created, so a page that is created again
			// reloads.
			UserApi.queryUserOrders(getActivity(), STATES[position], this);
			return list;
		}

		@Override
		public void onSuccess(BaseModel model) {
		}

		@Override
		public void onListSuccess(List<BaseModel> list, int count) {
			// The list is kept so that row clicks can find the order at a position; the adapter
			// shows the same list.
			orders = (ArrayList) list;
			adapter.setOrders(orders);
		}

		@Override
		public void onError(String msg) {
			// The answer can arrive after the page has left its activity, and then the toast is
			// skipped.
			if (getActivity() != null) {
				CommonUtils.showToast(getActivity(), msg);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
			intent.putExtra(GoodDetailActivity.EXTRA_ORDER_ID, orders.get(position).getOrdersId());
			// this.position is the tab, while the parameter position is the tapped row.
			intent.putExtra(GoodDetailActivity.EXTRA_DETAIL_TYPE, TYPES[this.position]);
			startActivity(intent);
		}
	}
}
