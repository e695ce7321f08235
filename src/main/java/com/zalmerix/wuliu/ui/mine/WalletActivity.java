/*
 * Shows the wallet: the head shows the stored balance, loadData requests wallet info with type 1
 * through WalletInfoCallback, and a pull-to-refresh list pages bill records 20 per page. The
 * charge button gets WalletPayListener, and WalletHandler receives message 1 about 300 ms after
 * setup. loadPage shows the refreshing state before each request and passes the page number to
 * WalletListCallback.
 */
package com.zalmerix.wuliu.ui.mine;

import android.os.Handler;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.MineListItemBean;
import com.zalmerix.wuliu.model.WPBean;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseHeadActivity;

import java.util.ArrayList;

public class WalletActivity extends BaseHeadActivity {

	private TextView chargeButton;
	private Handler handler = new WalletHandler(this);

	PullToRefreshListView listView = null;
	MineListAdapter adapter = null;
	ArrayList<MineListItemBean> items = new ArrayList<MineListItemBean>();
	int currentPage = 1;
	WPBean wallet;

	@Override
	protected void bindLayout() {
		layoutId = R.layout.activity_wallet;
	}

	@Override
	protected void configure() {
		this.autoLoad = true;
		this.defaultHead = false;
	}

	@Override
	protected void loadData() {
		headIcon.setImageResource(R.drawable.own_money);
		this.headLabel.setText("我的钱包");
		loadWallet();
	}

	@Override
	protected void initViews() {

		headIcon.setImageResource(R.drawable.own_money);
		this.headLabel.setText("我的钱包");
		// Stats element 1 gets a "￥" prefix and any "分" removed, e.g. a stored "12分" shows as
		// "￥12".
		setHeadBalance(("￥" + PrefsStore.getStats()[1]).replace("分", ""));
		chargeButton = (TextView) this.findViewById(R.id.wallet_charge);
		chargeButton.setOnClickListener(new WalletPayListener(this));
		listView = (PullToRefreshListView) this
				.findViewById(R.id.pulltorefresh_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new MineListAdapter(this, 2);
		listView.setAdapter(adapter);
		adapter.setItems(items);
		listView.setOnRefreshListener(new WalletRefreshListener(this));

		handler.sendEmptyMessageDelayed(1, 300);
	}

	private void loadWallet() {
		UserApi.queryWallet(context, 1,
				new WalletInfoCallback(this));
	}

	void loadPage(int page) {
		// Only sets the refreshing state when a pull has not already set it.
		if (!this.listView.isRefreshing()) {
			this.listView.setRefreshing();
		}
		UserApi.queryBill(context, page, 20,
				new WalletListCallback(this, page));
	}
}
