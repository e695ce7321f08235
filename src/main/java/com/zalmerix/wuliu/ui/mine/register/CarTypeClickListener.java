/*
 * Opens the car type popup when the car type field is tapped, anchored to that field; list setup
 * is handed to CarTypePopupInitializer, which keeps this listener so it can reach the register
 * view.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.view.View;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.util.PopupHelper;

class CarTypeClickListener implements View.OnClickListener {
    final RegisterPersonView registerView;

    CarTypeClickListener(RegisterPersonView registerPersonView) {
        this.registerView = registerPersonView;
    }

    @Override
    public void onClick(View view) {
        PopupHelper.showPopup(true, this.registerView.carTypeView.getContext(), this.registerView.carTypeView, R.layout.list_layout,
                38, new CarTypePopupInitializer(this));
    }
}
