package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.model.MessageModel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rebuilds the activity's message maps from the local store off the UI thread, then posts the
 * counts to the UI.
 */
class MessageLoader implements Runnable {
    final MainActivity activity;

    MessageLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<MessageModel> messages = MessageDao.getInstance().loadMessages();
        // A null result leaves the previous maps and counts untouched.
        if (messages != null) {
            activity.unreadMessages.clear();
            activity.readMessages.clear();
            for (MessageModel model : messages) {
                // State 1 goes to readMessages and every other state to unreadMessages; both maps
                // are keyed by message id, so a duplicate id keeps the last one.
                if (model.getState() == MessageModel.STATE_READ) {
                    activity.readMessages.put(model.getMsgId(), model);
                } else {
                    activity.unreadMessages.put(model.getMsgId(), model);
                }
            }
            activity.systemCount = 0;
            for (Iterator iterator = activity.unreadMessages.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                MessageModel model = (MessageModel) entry.getValue();
                // Counts entries whose type is "system" or "0" as system messages.
                if ("system".equals(model.getMessageType()) || "0".equals(model.getMessageType())) {
                    activity.systemCount++;
                }
            }
            // messageCount is the size of unreadMessages, not of readMessages.
            activity.messageCount = activity.unreadMessages.size();
            activity.runOnUiThread(new MessageCountRefresher(this));
        }
    }
}
