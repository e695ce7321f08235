/*
 * Stores a wallet query result as the four profile stats and redraws MineFragment's stat fields
 * from that stored copy. Errors and list replies are ignored, so the previous values stay shown.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.WPBean;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

class WalletInfoCallback implements ResponseCallback {
    final MineFragment owner;

    WalletInfoCallback(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(BaseModel entity) {
        WPBean wpBean = (WPBean) entity;
        // The argument order score, wallet, orders, income matches getStats indexes 0 to 3 as read
        // below; for example orders lands at index 2 and fills the order count field.
        PrefsStore.saveStats(wpBean.getScore(), wpBean.getWallet(), wpBean.getOrders(), wpBean.getIncome());
        owner.pointText.setText(PrefsStore.getStats()[0] + "分");
        owner.balanceText.setText(PrefsStore.getStats()[1] + "元");
        owner.incomeText.setText("总收入：" + PrefsStore.getStats()[3]);
        owner.orderCountText.setText("总单量：" + PrefsStore.getStats()[2]);
    }

    @Override
    public void onListSuccess(List<BaseModel> entities, int nextPageNo) {
    }

    @Override
    public void onError(String message) {
    }
}
