/*
 * Takes a recognised route from the voice popup. It stores the start city, end city and time range
 * on the list activity, resets page to 1, closes the popup, puts the list into refreshing and
 * shows a search hint.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.componets.VoiceRecognizer;
import com.zalmerix.wuliu.util.HintUtils;

class VoiceSearchCallback implements VoiceRecognizer.VoiceResultCallback {

    final VoiceListActivity activity;

    VoiceSearchCallback(VoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeechResult(String text) {

    }

    @Override
    public void onAddressResult(String startCity, String endCity,
        String timeRange) {
        activity.page = 1;
        activity.startCity = startCity;
        activity.endCity = endCity;
        activity.timeRange = timeRange;
        // popupWindow is the one that showSearchPopup stored when it created this callback.
        activity.popupWindow.dismiss();
        if (!activity.listView.isRefreshing()) {
            activity.listView.setRefreshing();
        }
        HintUtils.show("正在搜索 " + startCity + "到" + endCity + " 的货源");
    }
}
