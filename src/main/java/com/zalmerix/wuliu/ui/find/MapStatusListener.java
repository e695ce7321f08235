/*
 * Reloads map cargo after the map stops moving, but only when the zoom changed or the centre moved
 * beyond the search radius, and only below zoom 18.
 */
package com.zalmerix.wuliu.ui.find;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.utils.DistanceUtil;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final FindMapActivity activity;
    
    MapStatusListener(FindMapActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // 地图放大级别变化了或移动距离超出搜索范围
        if(mapStatus.zoom != activity.zoomLevel ||
            DistanceUtil.getDistance(mapStatus.target, activity.centerPoint) > Integer.parseInt(activity.getSearchRadius()) * 1000){
            
            // The radius is whole kilometres compared against metres, so a radius of "30" allows
            // 30000 m of drift. Zoom and centre are saved even at zoom 18 or above, where nothing
            // loads.
            activity.zoomLevel = mapStatus.zoom;
            activity.centerPoint = mapStatus.target;
            if(activity.zoomLevel < 18.0F){
                activity.loadMapCargo();
            }
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }
}
