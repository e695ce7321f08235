/*
 * Click handler that switches MessageFragment to its system message tab through showSystemTab.
 */
package com.zalmerix.wuliu.ui.main;

import android.view.View;

class SystemTabClickListener implements View.OnClickListener {
    final MessageFragment owner;

    SystemTabClickListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.showSystemTab();
    }
}
