/*
 * Route picker screen. Tapping either end opens ChooseCityActivity for a result, onActivityResult
 * stores and shows the returned text for that end, and the confirm button returns both ends once
 * they are set.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.util.CommonUtils;

/**
 * Picks both ends of an often-run route through ChooseCityActivity and returns them as "start"
 * and "end".
 */
public class ChooseOftenActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The request codes tell onActivityResult which end a returned city belongs to.
	 */
	private static final int REQUEST_START = 1;
	private static final int REQUEST_END = 2;
	private TextView startView;
	private TextView endView;
	private String start;
	private String end;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_choose_often;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("常运路线");
		startView = (TextView) findViewById(R.id.choose_often_start);
		endView = (TextView) findViewById(R.id.choose_often_end);
		startView.setOnClickListener(this);
		endView.setOnClickListener(this);
		findViewById(R.id.choose_often_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.choose_often_start:
			startActivityForResult(new Intent(context, ChooseCityActivity.class), REQUEST_START);
			break;
		case R.id.choose_often_end:
			startActivityForResult(new Intent(context, ChooseCityActivity.class), REQUEST_END);
			break;
		case R.id.choose_often_ok:
			// The start is checked first, so with neither end chosen only the start prompt shows.
			if (CommonUtils.isEmpty(start)) {
				CommonUtils.showToast(context, "请选择起点");
			} else if (CommonUtils.isEmpty(end)) {
				CommonUtils.showToast(context, "请选择终点");
			} else {
				// Both extras carry the picker's text unchanged, dashes included, as in "省-市-区".
				setResult(RESULT_OK, new Intent().putExtra("start", start).putExtra("end", end));
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker keeps whatever that end held before.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_START) {
			start = data.getStringExtra("city");
			startView.setText(start);
		} else if (requestCode == REQUEST_END) {
			end = data.getStringExtra("city");
			endView.setText(end);
		}
	}
}
