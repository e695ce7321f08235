/*
 * After the server confirms a delete, drops the message from the adapter and from both in-memory
 * lists. It then removes the locally stored copy found by msg id. When that copy was unread, it
 * refreshes the UI and lowers the system unread count. A failure only shows a toast.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.ToastUtil;

import java.util.List;

class DeleteMessageCallback implements ResponseCallback {
    final MessageFragment owner;
    final MessageModel message;

    DeleteMessageCallback(MessageFragment fragment, MessageModel msg) {
        owner = fragment;
        message = msg;
    }

    @Override
    public void onSuccess(BaseModel entity) {
        owner.adapter.removeItem(message);
        owner.meMessages.remove(message);
        owner.systemMessages.remove(message);
        MessageModel model = MessageDao.getInstance().findByMsgId(message.getMsgId());
        if (model != null) {
            MessageDao.getInstance().deleteMessage(model);
            if (model.getState() == MessageModel.STATE_UN_READ) {
                owner.refreshUi();
                // Only types "0" and "system" count toward the unread badge, the same split
                // LoadMessagesRunnable uses for the system list.
                if ("0".equals(model.getMessageType())
                        || "system".equals(model.getMessageType())) {
                    owner.unreadCount -= 1;
                    owner.setUnreadCount(owner.unreadCount);
                }
            }
        }
    }

    @Override
    public void onListSuccess(List<BaseModel> entities, int nextPageNo) {
    }

    @Override
    public void onError(String message) {
        ToastUtil.show("删除失败");
    }
}
