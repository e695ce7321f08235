package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.model.MessageModel;

import java.util.ArrayList;

/**
 * Background task that copies a list of messages into the local store, skipping any whose message
 * id is already saved, then reloads the counts.
 */
class MessageCacheSaver implements Runnable {
    final MainActivity activity;
    final ArrayList messages;

    MessageCacheSaver(MainActivity activity, ArrayList list) {
        this.activity = activity;
        this.messages = list;
    }

    @Override
    public void run() {
        // The list is untyped; every element must be a MessageModel or the cast throws
        // ClassCastException.
        for (MessageModel item : (ArrayList<MessageModel>) messages) {
            if (MessageDao.getInstance().findByMsgId(item.getMsgId()) == null) {
                MessageDao.getInstance().saveIfAbsent(item);
            }
        }
        // The counts are reloaded once the list is stored.
        activity.loadMessages();
    }
}
