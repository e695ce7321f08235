/*
 * Pages the message list of whichever tab is showing, with a separate page counter for each tab.
 * Pull-down resets that tab's page to 1 and reloads with refresh set. Pull-up advances the page
 * and appends without clearing.
 */
package com.zalmerix.wuliu.ui.main;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MessageFragment owner;

    MessageRefreshListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (owner.showingSystem) {
            owner.systemPage = 1;
            owner.loadMessages("system", true);
        } else {
            owner.mePage = 1;
            owner.loadMessages("me", true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (owner.showingSystem) {
            owner.systemPage += 1;
            owner.loadMessages("system", false);
        } else {
            owner.mePage += 1;
            owner.loadMessages("me", false);
        }
    }
}
