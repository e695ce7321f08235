package com.zalmerix.wuliu.ui;

import android.view.View;

/**
 * The title calls onSecondaryClick, as the menu icon does.
 */
class BaseActivityTitleClickListener implements View.OnClickListener{

    final BaseActivity activity;

    BaseActivityTitleClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        // onSecondaryClick runs onFindTab, then showSearchPopup; both are empty unless overridden.
        activity.onSecondaryClick();
    }
}
