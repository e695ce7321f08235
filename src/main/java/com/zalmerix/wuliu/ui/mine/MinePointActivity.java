/*
 * Shows the user's points: the head shows the stored total, loadData queries the wallet with type
 * 2 through MinePointCallback, and a pull-to-refresh list pages score records 20 at a time. The
 * adapter is given the items list once in initViews. PointHandler gets message 1 about 300 ms
 * after setup, and loadPage marks the list refreshing before each request and passes the page
 * number to MinePointListCallback.
 */
package com.zalmerix.wuliu.ui.mine;

import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.MineListItemBean;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseHeadActivity;

import java.util.ArrayList;

public class MinePointActivity extends BaseHeadActivity {
	PullToRefreshListView pointList = null;
	MineListAdapter adapter = null;
	ArrayList<MineListItemBean> items = new ArrayList<MineListItemBean>();
	int currentPage = 1;

	@Override
	protected void bindLayout() {
		layoutId = R.layout.activity_mine_point;
	}

	@Override
	protected void configure() {
		this.autoLoad = true;
		this.defaultHead = false;
	}

	@Override
	protected void loadData() {
		headIcon.setImageResource(R.drawable.own_point);
		this.headLabel.setText("我的积分");
		UserApi.queryWallet(context, 2,
				new MinePointCallback(this));
	}

	@Override
	protected void initViews() {
		// Stats element 0 is the points value, shown with "分" appended.
		super.setHeadPoints(PrefsStore.getStats()[0] + "分");
		headIcon.setImageResource(R.drawable.own_point);
		this.headLabel.setText("我的积分");
		pointList = (PullToRefreshListView) this
				.findViewById(R.id.pulltorefresh_list);
		pointList.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new MineListAdapter(this, 1);
		pointList.setAdapter(adapter);
		adapter.setItems(items);
		pointList.setOnRefreshListener(new MinePointRefreshListener(this));

		handler.sendEmptyMessageDelayed(1, 300);
	}

	/**
	 * Whether isRefreshing() and setRefreshing() run is decided by the list's own state. The callback receives the page
	 * so it can handle the results for that page.
	 */
	void loadPage(int page) {
		if (!this.pointList.isRefreshing()) {
			this.pointList.setRefreshing();
		}
		UserApi.queryScore(context, page, 20,
				new MinePointListCallback(this, page));
	}

	/**
	 * Built at field initialisation with this activity; initViews posts message 1 to it.
	 */
	private Handler handler = new PointHandler(this);
}
