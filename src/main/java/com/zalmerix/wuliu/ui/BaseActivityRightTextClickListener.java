package com.zalmerix.wuliu.ui;

import android.view.View;

/**
 * The right text calls onPrimaryClick, as the left button does.
 */
class BaseActivityRightTextClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivityRightTextClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {

        // With an action icon on the left, this opens the map instead of finishing.
        activity.onPrimaryClick();
    }
}
