package com.zalmerix.wuliu.ui;

import android.view.View;

/**
 * A third listener that also ends in onSecondaryClick, same as the others.
 */
class BaseActivitySecondaryThirdClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivitySecondaryThirdClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onSecondaryClick();
    }
}
