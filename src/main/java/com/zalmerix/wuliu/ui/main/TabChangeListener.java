/*
 * Records each selected tab tag on the activity. When the message tab, tabTitles[2], is selected
 * and its fragment already exists, it reloads messages so the unread counts are recomputed.
 */
package com.zalmerix.wuliu.ui.main;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabTag) {
        activity.currentTab = tabTag;
        if (tabTag.equals(activity.tabTitles[2])) {
            MessageFragment messageFragment = (MessageFragment) activity
                    .getSupportFragmentManager().findFragmentByTag(activity.tabTitles[2]);
            if (messageFragment != null) {
                activity.loadMessages();
            }
        }
    }
}
