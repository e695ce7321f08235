/*
 * Forwards each click on its view to the owning head activity's onHeadSecondaryClick handler,
 * ignoring which view was clicked, for every view.
 */
package com.zalmerix.wuliu.ui;

import android.view.View;

class BaseHeadActivitySecondaryClickListener implements View.OnClickListener{

    final BaseHeadActivity activity;

    BaseHeadActivitySecondaryClickListener(BaseHeadActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onHeadSecondaryClick();
    }
}
