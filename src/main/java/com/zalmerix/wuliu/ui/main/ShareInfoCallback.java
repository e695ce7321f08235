/*
 * Passes fetched share data to the activity, reached through the parent listener's activity field.
 * It shows a toast instead when the answer is null or the request fails.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.ShareModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class ShareInfoCallback implements ResponseCallback {

    final ShareClickListener parent;

    ShareInfoCallback(final ShareClickListener parent) {
        this.parent = parent;
    }

    @Override
	public void onSuccess(BaseModel response) {
		if (response != null) {
			// The cast requires the response to be a ShareModel.
			parent.activity.shareModel((ShareModel) response);
		} else {
			CommonUtils.showToast(parent.activity.context, "分享信息失败");
		}
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int totalPage) {

	}

	@Override
	public void onError(String errorMsg) {
		// An empty error message falls back to a fixed failure text.
		if (CommonUtils.isEmpty(errorMsg)) {
			CommonUtils.showToast(parent.activity.context, "获取分享信息失败");
		} else {
			CommonUtils.showToast(parent.activity.context, errorMsg);
		}
	}
}
