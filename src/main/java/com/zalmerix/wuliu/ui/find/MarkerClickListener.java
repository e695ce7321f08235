/*
 * Handles a marker tap by walking every marker: the tapped one gets its selected icon and becomes
 * selectedMarker, and all others get the plain icon. If the tapped marker's count is above 5 and
 * the zoom is below 18, the map zooms in two levels on it and reloads cargo. Otherwise the map
 * centres on the marker and shows its info window.
 */
package com.zalmerix.wuliu.ui.find;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final FindMapActivity activity;
    
    MarkerClickListener(FindMapActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean onMarkerClick(Marker marker) {
        
        for (Marker m : activity.markers) {
            Bundle extraInfo = m.getExtraInfo();
            int count = extraInfo.getInt("key_count");
            // 判断是不是被点击的标记
            if(m == marker){
                marker.setIcon(activity.getMarkerBitmap(count, true));
                activity.selectedMarker = marker;
                
                if(count > 5 && activity.zoomLevel < 18.0F){
                    
                    // zoomLevel is raised before the animation, e.g. 12 becomes 14, so
                    // MapStatusListener's zoom check matches once the map reaches that zoom.
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(m.getPosition(), activity.zoomLevel += 2);
                    activity.baiduMap.animateMapStatus(status);
                    activity.loadMapCargo();
                    
                }else{
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(m.getPosition());
                    
                    // 显示气泡窗口
            		activity.showInfoWindow(marker);
                    activity.baiduMap.animateMapStatus(status);
                }
                
            }else{
                m.setIcon(activity.getMarkerBitmap(count, false));
            }
        }
        // Returning true marks the tap as handled.
        return true;
    }
}
