/*
 * Click handler that switches MessageFragment to its personal tab through showMeTab.
 */
package com.zalmerix.wuliu.ui.main;

import android.view.View;

class MeTabClickListener implements View.OnClickListener {
    final MessageFragment owner;

    MeTabClickListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.showMeTab();
    }
}
