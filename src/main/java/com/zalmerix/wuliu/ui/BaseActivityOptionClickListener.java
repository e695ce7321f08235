/*
 * Forwards each click on its view to the owning activity's onOptionClick handler, ignoring which
 * view was clicked.
 */
package com.zalmerix.wuliu.ui;

import android.view.View;

class BaseActivityOptionClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivityOptionClickListener(BaseActivity baseActivity) {

        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {

        activity.onOptionClick();
    }
}
