package com.zalmerix.wuliu.ui.main;

import android.view.View;

/**
 * Switches the owner to the system tab.
 */
class SecondActionClickListener implements View.OnClickListener {
    final MessageFragment owner;

    SecondActionClickListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.showSystemTab();
    }
}
