/*
 * Handles the clear-cache item in the popup menu. It clears cached data, asks the home tab to
 * reload its recommended list, and then closes the popup.
 */
package com.zalmerix.wuliu.ui.main;

import android.view.View;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.util.CommonUtils;

class ClearCacheClickListener implements View.OnClickListener {

    final MainActivity activity;
    final PopupWindow popup;

    ClearCacheClickListener(final MainActivity activity, final PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.clearCache(activity.context);
        // The menu is shown on the home tab, which then shows the login prompt again.
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.tabTitles[0]);
        if (fragment != null) {
            fragment.loadRecommendList();
        }
        // The popup is dismissed only when one was passed in and it is still showing.
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
