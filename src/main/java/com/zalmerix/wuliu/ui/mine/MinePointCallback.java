/*
 * Handles the stats answer for the points screen. onSuccess stores score, wallet, orders and
 * income, then shows the stored score in the header. Errors are ignored, so the header keeps what
 * it already showed.
 */
package com.zalmerix.wuliu.ui.mine;

import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.WPBean;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

/**
 * Saves the stats and shows the points in the head; errors keep the cached points.
 */
class MinePointCallback implements ResponseCallback {
	final MinePointActivity activity;

	MinePointCallback(MinePointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseModel model) {
		WPBean bean = (WPBean) model;
		PrefsStore.saveStats(bean.getScore(), bean.getWallet(), bean.getOrders(), bean.getIncome());
		// Index 0 of getStats is the score that was just saved in the first place.
		activity.setHeadPoints(PrefsStore.getStats()[0] + "分");
	}

	@Override
	public void onListSuccess(List<BaseModel> list, int count) {
	}

	@Override
	public void onError(String msg) {
	}
}
