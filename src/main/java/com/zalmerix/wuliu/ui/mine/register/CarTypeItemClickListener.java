/*
 * Handles a pick in the car type popup: it stores the chosen position as the view's car type
 * index, shows the matching spec text in the car type field, then closes the popup.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.config.AppConstants;

class CarTypeItemClickListener implements AdapterView.OnItemClickListener {
    final CarTypePopupInitializer popupInitializer;
    final PopupWindow popupWindow;

    CarTypeItemClickListener(CarTypePopupInitializer carTypePopupInitializer, PopupWindow popupWindow) {
        this.popupInitializer = carTypePopupInitializer;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.popupInitializer.clickListener.registerView.carTypeIndex = position;
        // The position indexes TRUCK_SPECS directly because the popup's adapter is built from that
        // same array, so tapping row 2 both stores index 2 and shows spec 2.
        this.popupInitializer.clickListener.registerView.carTypeView.setText(AppConstants.TRUCK_SPECS[position]);
        popupWindow.dismiss();
    }
}
