/*
 * Lists the orders the user has collected, read from local preferences and not from the server.
 * initViews builds the list and adapter once. onResume reloads the collection and hands it to the
 * adapter each time the screen comes back, so a removal made elsewhere shows up.
 */
package com.zalmerix.wuliu.ui.mine;

import android.widget.ListView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.main.GoodsAdapter;

import java.util.ArrayList;

/**
 * The collected orders, read again on every return since the detail screen can remove one.
 */
public class CollectActivity extends BaseActivity {

	ArrayList<OrdersGroomModel> orders = new ArrayList<OrdersGroomModel>();
	private GoodsAdapter adapter;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_collect;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("我的收藏");
		ListView listView = (ListView) findViewById(R.id.collect_list);
		adapter = new GoodsAdapter(this, "collect");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter must already exist here, which depends on initViews having run before the first
		// onResume.
		orders = PrefsStore.getCollects();
		adapter.setOrders(orders);
	}
}
