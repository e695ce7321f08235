/*
 * Centres the map on a location fix: onReceiveLocation turns a BDLocation into the map's
 * own-location data and then animates the camera to that point at zoom 9. It uses the map view and
 * map given at construction.
 */
package com.zalmerix.wuliu.ui.find;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class FindLocationListener implements BDLocationListener {

    private MapView mapView;
    private BaiduMap baiduMap;
    
    public FindLocationListener(MapView mapView, BaiduMap baiduMap){
        this.mapView = mapView;
        this.baiduMap = baiduMap;
    }
    
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null fix or a null map view ends the call before the map is touched.
        if(bdLocation == null || mapView == null){
            return;
        }
        
        // Accuracy comes from the fix's radius, but the heading is fixed at 100 rather than read
        // from the fix.
        MyLocationData locData = new MyLocationData.Builder()
            .accuracy(bdLocation.getRadius())
            .direction(100).latitude(bdLocation.getLatitude())
            .longitude(bdLocation.getLongitude()).build();
        
        baiduMap.setMyLocationData(locData);

        //移动到定位点
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude()), 9.0f);
        baiduMap.animateMapStatus(update);
    }

}
