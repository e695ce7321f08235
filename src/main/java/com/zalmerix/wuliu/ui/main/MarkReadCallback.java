/*
 * Once the server request this callback belongs to succeeds, hands the message to
 * MessageFragment.saveMessageLocally. Errors and list replies do nothing, so the local copy is
 * then left as it was.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

class MarkReadCallback implements ResponseCallback {
    final MessageFragment owner;
    final MessageModel message;

    MarkReadCallback(MessageFragment fragment, MessageModel msg) {
        owner = fragment;
        message = msg;
    }

    @Override
    public void onSuccess(BaseModel entity) {
        owner.saveMessageLocally(message);
    }

    @Override
    public void onListSuccess(List<BaseModel> entities, int nextPageNo) {
    }

    @Override
    public void onError(String message) {
    }
}
