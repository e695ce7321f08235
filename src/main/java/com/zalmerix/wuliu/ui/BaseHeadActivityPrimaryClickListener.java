/*
 * Forwards each click on its view to the owning head activity's onHeadPrimaryClick handler,
 * ignoring which view was clicked.
 */
package com.zalmerix.wuliu.ui;

import android.view.View;

class BaseHeadActivityPrimaryClickListener implements View.OnClickListener{

    final BaseHeadActivity activity;

    BaseHeadActivityPrimaryClickListener(BaseHeadActivity baseActivity) {
        activity = baseActivity;
    }


    @Override
    public void onClick(View v) {
        activity.onHeadPrimaryClick();
    }
}
