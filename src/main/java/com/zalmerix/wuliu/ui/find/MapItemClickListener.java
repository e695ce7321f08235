/*
 * Opens the cargo detail screen for a tapped row of the map's list. An index outside items is
 * ignored; otherwise the info window is hidden and the row's order id is sent with detail type
 * "find".
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalmerix.wuliu.model.OrdersGroomModel;

import java.util.List;

class MapItemClickListener implements AdapterView.OnItemClickListener {
    final FindMapActivity activity;
    /**
     * Raw list kept as given; each element is cast to OrdersGroomModel when tapped, so only such
     * models may be put in it.
     */
    final List items;

    MapItemClickListener(FindMapActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

        if (index < 0 || index >= items.size()) {
            return;
        }

        activity.baiduMap.hideInfoWindow();
        Intent intent = new Intent(activity.context, GoodDetailActivity.class);
        intent.putExtra("detail_type", "find");
        String orderId = ((OrdersGroomModel) items.get(index)).getOrdersId();
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }
}
