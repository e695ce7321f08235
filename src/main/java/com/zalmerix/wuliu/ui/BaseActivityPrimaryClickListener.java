/*
 * Forwards each click on its view to the owning activity's onPrimaryClick handler, ignoring which
 * view was clicked.
 */
package com.zalmerix.wuliu.ui;

import android.view.View;

class BaseActivityPrimaryClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivityPrimaryClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {

        activity.onPrimaryClick();
    }
}
