package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 1 replaces the whole list with the response and later pages are appended, as in the voice
 * search callback.
 */
class RecommendListCallback implements ResponseCallback {
    final VoiceListActivity activity;
    final int page;

    RecommendListCallback(VoiceListActivity activity, final int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(BaseModel model) {}

    @Override
    public void onListSuccess(List <BaseModel> models, int totalPage) {
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        if (models.size() < 1) {
            CommonUtils.showToast(JJGApplication.getAppContext(), "暂时没有更多的货源");
        }
        activity.page = page;
        // Page 1 puts a new list object on the activity. The adapter is given the same reference, so
        // both stay in step.
        if (page == 1) {
            activity.orders = (ArrayList) models;
        } else {
            activity.orders.addAll((ArrayList) models);
        }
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
