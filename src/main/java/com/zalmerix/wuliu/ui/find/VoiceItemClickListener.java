/*
 * Opens the cargo detail screen for a tapped result row, sending its order id with detail type
 * "find" and waiting for a result.
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class VoiceItemClickListener implements AdapterView.OnItemClickListener {
    
    VoiceListActivity activity = null;
    
    VoiceItemClickListener(VoiceListActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
        int position, long id) {
        // 跳转到货源详情页面
        Intent intent = new Intent(activity.context, GoodDetailActivity.class);
        // Orders are read one below the tapped position, so row 1 maps to orders.get(0).
        intent.putExtra("orderId",  activity.orders.get(position - 1).getOrdersId());
        intent.putExtra("detail_type",  "find");
        // A RESULT_OK return for REQUEST_CODE reloads the list.
        activity.startActivityForResult(intent, VoiceListActivity.REQUEST_CODE);
    }
}
