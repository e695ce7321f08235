/*
 * Delayed step after the map loads: it records the map's current centre as centerPoint and then
 * loads cargo, so later moves in MapStatusListener are measured from that centre.
 */
package com.zalmerix.wuliu.ui.find;

class MapLoadedDelayRunnable implements Runnable {
    final MapLoadedListener listener;
    
    MapLoadedDelayRunnable(MapLoadedListener listener){
        this.listener = listener;
    }
    
    @Override
    public void run() {
        listener.activity.centerPoint = listener.activity.baiduMap.getMapStatus().target;
        listener.activity.loadMapCargo();
    }
}
