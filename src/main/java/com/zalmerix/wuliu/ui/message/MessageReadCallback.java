/*
 * Completes the read receipt sent by MessageDetailActivity. On success it calls markAsRead with
 * the message captured at construction and ignores the reply body. List replies and errors are
 * dropped, so a failed receipt changes nothing locally.
 */
package com.zalmerix.wuliu.ui.message;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

class MessageReadCallback implements ResponseCallback {
    final MessageDetailActivity activity;
    final MessageModel model;

    MessageReadCallback(MessageDetailActivity activity, MessageModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onSuccess(BaseModel response) {
        activity.markAsRead(model);
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int page) {
    }

    @Override
    public void onError(String error) {
    }
}
