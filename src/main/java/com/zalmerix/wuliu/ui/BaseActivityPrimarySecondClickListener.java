package com.zalmerix.wuliu.ui;

import android.view.View;

/**
 * Also calls onPrimaryClick, so both primary listeners behave the same.
 */
class BaseActivityPrimarySecondClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivityPrimarySecondClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {

        activity.onPrimaryClick();
    }
}
