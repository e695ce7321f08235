/*
 * Opens the cargo detail screen when the map's info window is tapped, after hiding the window,
 * sending the order id at the stored position in cargoList with detail type "find".
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final FindMapActivity activity;
    final int position;

    InfoWindowClickListener(FindMapActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onInfoWindowClick() {
        activity.baiduMap.hideInfoWindow();
        Intent intent = new Intent(activity.context, GoodDetailActivity.class);
        intent.putExtra("detail_type", "find");
        // The order is looked up at tap time, so position must still be a valid index into
        // cargoList then.
        intent.putExtra("orderId", activity.cargoList.get(position).getOrdersId());
        activity.startActivity(intent);
    }
}
