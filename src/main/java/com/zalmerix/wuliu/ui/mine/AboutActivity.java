/*
 * Shows the about screen and opens one shared text page for each of its four rows. initViews sets
 * the title and makes the activity the click listener of every row. onClick then builds an intent
 * to TextInfoActivity and tags it with a "from" value naming the clicked row, and that value is
 * the only thing that tells the pages apart.
 */
package com.zalmerix.wuliu.ui.mine;

import android.content.Intent;
import android.view.View;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.ui.BaseActivity;

/**
 * About screen: each row opens its text page.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_about;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("关于我们");
		findViewById(R.id.about_company).setOnClickListener(this);
		findViewById(R.id.about_pack).setOnClickListener(this);
		findViewById(R.id.about_point).setOnClickListener(this);
		findViewById(R.id.about_law).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(context, TextInfoActivity.class);
		switch (view.getId()) {
		case R.id.about_company:
			intent.putExtra("from", "about_company");
			break;
		case R.id.about_pack:
			intent.putExtra("from", "about_pack");
			break;
		case R.id.about_point:
			intent.putExtra("from", "about_point");
			break;
		case R.id.about_law:
			intent.putExtra("from", "about_law");
			break;
		// A click from any other view still opens the text page, only without the "from" extra.
		default:
			break;
		}
		startActivity(intent);
	}
}
