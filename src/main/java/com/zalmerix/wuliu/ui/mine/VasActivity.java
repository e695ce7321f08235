/*
 * Menu screen whose two rows, vas_vip and vas_free, get click listeners that receive this
 * activity; the screen loads no data of its own.
 */
package com.zalmerix.wuliu.ui.mine;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.ui.BaseHeadActivity;

public class VasActivity extends BaseHeadActivity {

	@Override
	protected void bindLayout() {
		layoutId = R.layout.activity_vas;
	}

	@Override
	protected void configure() {

	}

	@Override
	protected void initViews() {
		findViewById(R.id.vas_vip).setOnClickListener(new VasOurInfoListener(this));
		findViewById(R.id.vas_free).setOnClickListener(new VasFreeInfoListener(this));
	}

}
