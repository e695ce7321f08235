package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the whole list with the response on every page, unlike the voice search callback, which
 * appends.
 */
class RecommendListCallback implements ResponseCallback {
    final VoiceListActivity activity;
    final int page;

    RecommendListCallback(VoiceListActivity activity, final int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(BaseModel o) {}

    @Override
    public void onListSuccess(List <BaseModel> models, int totalPage) {
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        if (models.size() < 1) {
            CommonUtils.showToast(JJGApplication.getAppContext(), "暂时没有更多的货源");
        }
        activity.page = page;
        // Puts a new list object on the activity. The adapter is given the same reference, so both
        // stay in step.
        activity.orders = (ArrayList) models;
        activity.adapter.setOrders(activity.orders);
    }

    @Override
    public void onError(String error) {
        CommonUtils.showToast(activity.context, "获取推荐货源失败");
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
    }
    
}
