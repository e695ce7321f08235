/*
 * Lists recharge bills in a pull-to-refresh list that reuses the points layout. loadData fetches
 * page 1 with 20 rows through RechargeBillCallback; later pages go through loadPage, which shows
 * the refreshing state and hands the page number to RechargeBillListCallback. The adapter is given
 * the items list once in initViews.
 */
package com.zalmerix.wuliu.ui.mine;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.MineListItemBean;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseHeadActivity;

import java.util.ArrayList;

public class RechargeBillActivity extends BaseHeadActivity {
	PullToRefreshListView listView = null;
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
	}

	@Override
	protected void loadData() {
		UserApi.queryBill(context, 1, 20,
				new RechargeBillCallback(this));
	}

	@Override
	protected void initViews() {
		setHeadName(PrefsStore.getAccount()[2]);
		listView = (PullToRefreshListView) this
				.findViewById(R.id.pulltorefresh_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// Adapter mode 2 is the same one WalletActivity uses for its bill list.
		adapter = new MineListAdapter(this, 2);
		listView.setAdapter(adapter);
		adapter.setItems(items);
		listView.setOnRefreshListener(new RechargeBillRefreshListener(this));
	}

	void loadPage(int page) {
		// Only sets the refreshing state when a pull has not already set it.
		if (!this.listView.isRefreshing()) {
			this.listView.setRefreshing();
		}
		UserApi.queryBill(context, page, 20,
				new RechargeBillListCallback(this, page));
	}
}
