/*
 * Shows one static text page chosen by the "from" intent extra, setting a matching title and
 * string resource; "about_pack" and "detail_pack" show the same page.
 */
package com.zalmerix.wuliu.ui.mine;

import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.ui.BaseActivity;

public class TextInfoActivity extends BaseActivity {

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_text_info;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		TextView info = (TextView) this.findViewById(R.id.text_info);
		String from = getIntent().getStringExtra("from");
		// The extra must be present, since a switch on a null String throws; an unrecognised value
		// sets no title or text, leaving what the layout defines.
		switch (from) {
		case "vas_our":
			setTitleText("服务内容");
			info.setText(getString(R.string.vas_our));
			break;
		case "vas_free":
			setTitleText("收费标准");
			info.setText(getString(R.string.vas_free));
			break;
		case "about_company":
			setTitleText("公司简介");
			info.setText(getString(R.string.company_info));
			break;
		case "about_pack":
			setTitleText("装货须知");
			info.setText(getString(R.string.about_pack));
			break;
		case "detail_pack":
			setTitleText("装货须知");
			info.setText(getString(R.string.about_pack));
			break;
		case "about_point":
			setTitleText("积分规则");
			info.setText(getString(R.string.about_point));
			break;
		case "about_law":
			setTitleText("使用指南");
			info.setText(getString(R.string.about_law));
			break;
		}

	}

}
