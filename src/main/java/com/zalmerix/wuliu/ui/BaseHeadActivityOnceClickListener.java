/*
 * Passes only the first click to the head activity's onSingleClick, using that activity's shared
 * clickLocked flag as the gate.
 */
package com.zalmerix.wuliu.ui;

import android.view.View;

class BaseHeadActivityOnceClickListener implements View.OnClickListener{

    final BaseHeadActivity activity;

    BaseHeadActivityOnceClickListener(BaseHeadActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {

        if(activity.clickLocked){
            return;
        }

        // The lock is set before the handler runs, and this listener never clears it.
        activity.clickLocked = true;
        activity.onSingleClick();
    }
}
