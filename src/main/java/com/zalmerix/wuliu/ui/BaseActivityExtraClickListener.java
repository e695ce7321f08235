/*
 * Forwards each click on its view to the owning activity's onExtraClick handler, ignoring which
 * view was clicked.
 */
package com.zalmerix.wuliu.ui;

import android.view.View;

class BaseActivityExtraClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivityExtraClickListener(BaseActivity baseActivity) {

        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {

        activity.onExtraClick();
    }
}
