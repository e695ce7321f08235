/*
 * Saves a pushed message only when no stored row has its msgId, then sends a local broadcast with
 * action "msg" so that screens can refresh. A duplicate push is neither saved nor broadcast.
 */
package com.zalmerix.wuliu;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.model.MessageModel;

class SaveMessageTask implements Runnable {

    final JJGPushIntentService service;
    final MessageModel model;
    final Context context;

    SaveMessageTask(JJGPushIntentService service, MessageModel model, Context context) {
        this.service = service;
        this.model = model;
        this.context = context;
    }

    @Override
    public void run() {
        // The check and the save are separate calls, so two pushes with the same msgId handled at
        // once could both pass the check.
        if (MessageDao.getInstance().findByMsgId(model.getMsgId()) == null) {
            MessageDao.getInstance().saveIfAbsent(model);
            Intent intent = new Intent();
            intent.setAction("msg");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
