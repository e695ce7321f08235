/*
 * When the map finishes loading, hides the loading view and, 2000 ms later, runs
 * MapLoadedDelayRunnable to load cargo around the centre the map shows by then.
 */
package com.zalmerix.wuliu.ui.find;

import android.os.Handler;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    final FindMapActivity activity;
    
    MapLoadedListener(FindMapActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onMapLoaded() {
        activity.hideMapLoading();
        
        // 延迟2秒后按当前地图中心加载货源
        new Handler().postDelayed(new MapLoadedDelayRunnable(this), 2000);
    }
}
