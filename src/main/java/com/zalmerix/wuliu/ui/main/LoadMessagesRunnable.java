/*
 * Rebuilds MessageFragment's two in-memory lists from locally stored messages. Types "system" and
 * "0" go to the system list; the rest go to the personal list, but only while logged in. It then
 * drops repeated msg ids from the personal list and signals the fragment's handler to show the
 * lists: code 3 on a refresh, code 5 otherwise.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;

class LoadMessagesRunnable implements Runnable {
    final MessageFragment owner;
    final boolean refresh;

    LoadMessagesRunnable(MessageFragment fragment, boolean refresh) {
        owner = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        ArrayList<MessageModel> list = (ArrayList) MessageDao.getInstance().loadMessages();
        owner.systemMessages.clear();
        owner.meMessages.clear();
        for (MessageModel m : list) {
            if ("system".equals(m.getMessageType())
                    || "0".equals(m.getMessageType())) {
                owner.systemMessages.add(m);
            } else if (CommonUtils.isLoggedIn()) {
                owner.meMessages.add(m);
            }
        }
        // For each index m, this scans from the end down to m+1 and removes later matches, so the
        // first copy of each msg id is kept. Walking backwards keeps the unvisited indexes valid
        // after a removal.
        for (int m = 0; m < owner.meMessages.size() - 1; m++) {
            for (int i = owner.meMessages.size() - 1; i > m; i--) {
                try {
                    if (owner.meMessages.get(i).getMsgId() == owner.meMessages.get(m).getMsgId()) {
                        MessageDao.getInstance().findByMsgId(owner.meMessages.get(i).getMsgId());
                        owner.meMessages.remove(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (refresh) {
            owner.handler.sendEmptyMessageDelayed(3, 10);
        } else {
            owner.handler.sendEmptyMessageDelayed(5, 10);
        }
    }
}
