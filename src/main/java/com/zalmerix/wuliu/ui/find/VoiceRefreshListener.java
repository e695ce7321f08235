package com.zalmerix.wuliu.ui.find;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Routes pulls to whichever list the activity is showing.
 */
class VoiceRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    
    VoiceListActivity activity = null;
    
    VoiceRefreshListener(VoiceListActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(
        PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        if(activity.isRecommend == 1){
            activity.loadRecommendList(activity.page);
        }else {
            activity.loadVoiceList(activity.page);
        }
    }

    @Override
    public void onPullUpToRefresh(
        PullToRefreshBase<ListView> refreshView) {
        // The list is refreshing from this pull itself; it starts no second pull meanwhile, so two
        // page requests cannot overlap.
        if(activity.isRecommend == 1){
            activity.loadRecommendList(activity.page + 1);
        }else {
            activity.loadVoiceList(activity.page + 1);
        }
    }
    
}
