/*
 * Acts on message codes for MessageFragment's list. Codes 0 and 1 show the personal or the system
 * list, and 3 and 5 show whichever tab is current. Code 3 also sends 2, which starts a
 * pull-to-refresh when logged in and none is running. Code 4 reloads stored messages as a refresh.
 */
package com.zalmerix.wuliu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.zalmerix.wuliu.util.CommonUtils;

class MessageHandler extends Handler {
    final MessageFragment owner;

    MessageHandler(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                owner.adapter.setItems(owner.meMessages);
                break;

            case 1:
                owner.adapter.setItems(owner.systemMessages);
                break;

            case 2:
                // The isRefreshing check keeps a second refresh from starting while one is already
                // shown.
                if (!owner.listView.isRefreshing() && CommonUtils.isLoggedIn()) {
                    owner.listView.setRefreshing();
                }
                break;

            case 3:
                if (owner.showingSystem) {
                    owner.adapter.setItems(owner.systemMessages);
                } else {
                    owner.adapter.setItems(owner.meMessages);
                }
                owner.handler.sendEmptyMessage(2);
                break;

            case 4:
                owner.loadLocalMessages(true);
                break;

            case 5:
                if (owner.showingSystem) {
                    owner.adapter.setItems(owner.systemMessages);
                } else {
                    owner.adapter.setItems(owner.meMessages);
                }
                break;
        }
    }
}
