/*
 * Runs on the UI thread after MessageLoader has recounted. It passes the total unread count to the
 * activity and the system count to the message tab fragment, and skips the fragment when it is not
 * added.
 */
package com.zalmerix.wuliu.ui.main;

class MessageCountRefresher implements Runnable {
    final MessageLoader owner;

    MessageCountRefresher(MessageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setUnreadCount(owner.activity.messageCount);
        MessageFragment fragment = (MessageFragment) owner.activity
                .getSupportFragmentManager().findFragmentByTag(owner.activity.tabTitles[2]);
        if (fragment != null) {
            fragment.setUnreadCount(owner.activity.systemCount);
        }
    }
}
