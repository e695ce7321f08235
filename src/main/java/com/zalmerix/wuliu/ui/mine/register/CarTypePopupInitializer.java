/*
 * Fills in the car type popup once PopupHelper has inflated it: it finds the list in the popup's
 * root view, gives it a rounded background, binds it to the truck spec array and installs the item
 * click listener. The register view is reached through the click listener that created this
 * object.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.util.PopupHelper;

class CarTypePopupInitializer implements PopupHelper.PopupCustomizer {
    final CarTypeClickListener clickListener;

    CarTypePopupInitializer(CarTypeClickListener carTypeClickListener) {
        this.clickListener = carTypeClickListener;
    }

    @Override
    public void customize(PopupWindow popup, View rootView) {
        ListView list = (ListView) rootView.findViewById(R.id.common_list);
        list.setBackgroundDrawable(
                clickListener.registerView.getResources().getDrawable(R.drawable.classic_platform_corners_bg));
        list.setAdapter(
                new CarTypeAdapter(clickListener.registerView.carTypeView.getContext(), AppConstants.TRUCK_SPECS));
        // The popup is passed on so the item listener can dismiss it after a pick.
        list.setOnItemClickListener(new CarTypeItemClickListener(this, popup));
    }
}
