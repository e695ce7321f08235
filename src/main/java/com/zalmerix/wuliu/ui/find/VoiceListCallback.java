/*
 * Applies one page of voice search results: page 1 empties the shared orders list first, then the
 * rows are appended and the adapter is notified. An error stops the spinner and shows the message.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class VoiceListCallback implements ResponseCallback {

    final VoiceListActivity activity;
    final int page;

    VoiceListCallback(VoiceListActivity activity, final int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(BaseModel model) {
    }

    @Override
    public void onListSuccess(List<BaseModel> data, int count) {
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        if (data.size() < 1) {
            CommonUtils.showToast(JJGApplication.getAppContext(), "暂时没有更多的货源");
        }

        if (page == 1) {
            activity.orders.clear();
        }
        // The page is recorded even when empty, e.g. an empty page 3 still sets page to 3, so the
        // next pull-up asks for 4.
        activity.page = page;

        activity.orders.addAll((ArrayList) data);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        CommonUtils.showToast(activity.context, msg);
    }
    
}
