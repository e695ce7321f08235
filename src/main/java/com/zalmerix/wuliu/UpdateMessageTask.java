/*
 * Runs MessageDao.updateMessage for one pushed message on its own thread. showNotification starts
 * it, independent of SaveMessageTask's insert.
 */
package com.zalmerix.wuliu;

import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.model.MessageModel;

class UpdateMessageTask implements Runnable {

    final JJGPushIntentService service;
    final MessageModel model;

    UpdateMessageTask(JJGPushIntentService service, MessageModel model) {
        this.service = service;
        this.model = model;
    }

    @Override
    public void run() {
        MessageDao.getInstance().updateMessage(model);
    }
}
