package com.zalmerix.wuliu.ui.main;

import android.view.View;

/**
 * Switches the owner to the personal tab.
 */
class FirstActionClickListener implements View.OnClickListener {
    final MessageFragment owner;

    FirstActionClickListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.showMeTab();
    }
}
