/*
 * Passes only the first click to the activity's onSingleClick, using the activity's shared
 * clickLocked flag as the gate.
 */
package com.zalmerix.wuliu.ui;

import android.view.View;

class BaseActivityOnceClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivityOnceClickListener(BaseActivity baseActivity) {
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
