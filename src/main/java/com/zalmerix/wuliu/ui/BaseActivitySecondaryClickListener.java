/*
 * Forwards each click on its view to the owning activity's onSecondaryClick handler, ignoring
 * which view was clicked, for any attached view.
 */
package com.zalmerix.wuliu.ui;

import android.view.View;

class BaseActivitySecondaryClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivitySecondaryClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onSecondaryClick();
    }
}
