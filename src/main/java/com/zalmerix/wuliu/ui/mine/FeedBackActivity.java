/*
 * Collects free-text feedback and sends it to the server. Input that is empty after trimming only
 * shows a hint. Otherwise a loading dialog is shown, and the answer goes to a SubmitCallback bound
 * to this screen.
 */
package com.zalmerix.wuliu.ui.mine;

import android.view.View;
import android.widget.EditText;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.util.CommonUtils;

/**
 * Sends the driver's suggestions.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentEdit;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_feedback;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("意见反馈");
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		findViewById(R.id.feedback_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Because of the trim, text made only of spaces counts as empty.
		String content = contentEdit.getText().toString().trim();
		if (CommonUtils.isEmpty(content)) {
			CommonUtils.showToast(context, "请输入反馈内容");
		} else {
			showLoading("正在提交...");
			UserApi.returnCar(context, content, new SubmitCallback(this));
		}
	}
}
