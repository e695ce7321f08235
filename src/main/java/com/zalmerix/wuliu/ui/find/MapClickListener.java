/*
 * On a plain map tap, hides any info window and redraws the selected marker with its unselected
 * icon. POI taps are not handled here and return false.
 */
package com.zalmerix.wuliu.ui.find;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final FindMapActivity activity;
    
    MapClickListener(FindMapActivity activity){
        this.activity = activity;
    }
    @Override
    public void onMapClick(LatLng latLng) {
        // 地图点击
        // 如果有选中,去除选中状态
        activity.baiduMap.hideInfoWindow();
        if(activity.selectedMarker != null){
            Bundle extraInfo = activity.selectedMarker.getExtraInfo();
            // The count in the marker's extra Bundle is reused so the icon keeps its number;
            // selectedMarker itself stays set.
            int count = extraInfo.getInt("key_count");
            activity.selectedMarker.setIcon(activity.getMarkerBitmap(count, false));
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
