package com.zalmerix.wuliu.ui;

import android.view.View;

/**
 * Also calls onSecondaryClick, matching the other secondary listeners exactly.
 */
class BaseActivitySecondarySecondClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivitySecondarySecondClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onSecondaryClick();
    }
}
