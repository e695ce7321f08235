/*
 * Loads the province list from the activity's asset file, takes the region and district lists from
 * the application's caches, stores all three on the activity and then signals its handler.
 */
package com.zalmerix.wuliu.ui.mine.register;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.util.CommonUtils;

class CityDataLoader implements Runnable {
    final ChooseCityActivity activity;

    CityDataLoader(ChooseCityActivity chooseCityActivity) {
        this.activity = chooseCityActivity;
    }

    @Override
    public void run() {
        activity.provinces = CommonUtils.loadProvinces(activity.context, activity.assetFile);
        activity.regions = JJGApplication.regionCache;
        activity.districts = JJGApplication.districtCache;
        // Message 0 is the one ChooseCityHandler answers with showCities, so it is sent only after
        // all three fields are set, and the lists are shown on the handler's thread.
        activity.handler.sendEmptyMessage(0);
    }
}
