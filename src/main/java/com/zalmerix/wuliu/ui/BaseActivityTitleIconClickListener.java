package com.zalmerix.wuliu.ui;

import android.view.View;

/**
 * The title icon calls onSecondaryClick, as the menu icon does.
 */
class BaseActivityTitleIconClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivityTitleIconClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        // Same call as the title text, so both react identically to a tap.
        activity.onSecondaryClick();
    }
}
