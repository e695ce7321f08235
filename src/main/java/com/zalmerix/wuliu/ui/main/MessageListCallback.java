/*
 * Merges a page of server messages into MessageFragment's personal list when type is "me", or into
 * its system list otherwise. The list is cleared first on a refresh, and a toast appears when it
 * ends up empty. For the system list the unread count is recomputed and pushed to the badge. It
 * then posts handler code 0 or 1 to show the list, ends any running pull-to-refresh, and saves the
 * page locally. Personal messages are stamped with the account id and saved only while logged in.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class MessageListCallback implements ResponseCallback {
    final MessageFragment owner;
    final String type;
    final boolean refresh;

    MessageListCallback(MessageFragment fragment, String type, boolean refresh) {
        owner = fragment;
        this.type = type;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseModel entity) {
    }

    @Override
    public void onListSuccess(List<BaseModel> entities, int nextPageNo) {
        if ("me".equals(type)) {
            if (refresh) {
                owner.meMessages.clear();
            }
            owner.meMessages.addAll((ArrayList) entities);
            // The check is on the whole list, so an empty later page after earlier results shows
            // no toast.
            if (owner.meMessages.size() < 1) {
                CommonUtils.showToast(JJGApplication.getAppContext(), "暂时没有更多的个人消息");
            }
            owner.handler.sendEmptyMessage(0);
        } else {
            if (refresh) {
                owner.systemMessages.clear();
            }
            owner.systemMessages.addAll((ArrayList) entities);
            if (owner.systemMessages.size() < 1) {
                CommonUtils.showToast(JJGApplication.getAppContext(), "暂时没有更多的系统消息");
            }
            // The unread count is rebuilt from the whole list, earlier pages included.
            owner.unreadCount = 0;
            for (MessageModel entity : owner.systemMessages) {
                if (entity.getState() == MessageModel.STATE_UN_READ) {
                    owner.unreadCount += 1;
                }
            }
            owner.setUnreadCount(owner.unreadCount);
            owner.handler.sendEmptyMessage(1);
        }
        // Ending the refresh indicator here covers both pull-down and pull-up loads.
        if (owner.listView.isRefreshing()) {
            owner.listView.onRefreshComplete();
        }
        if ("me".equals(type)) {
            if (CommonUtils.isLoggedIn()) {
                // Only the page just received is stamped and saved, not the whole list. If
                // stamping one message throws, that message keeps its old login id but is still
                // saved.
                ArrayList<MessageModel> messages = (ArrayList) entities;
                for (int i = 0; i < messages.size(); i++) {
                    try {
                        messages.get(i).setLoginId(PrefsStore.getAccount()[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                owner.saveMessages(messages);
            }
        } else {
            owner.saveMessages((ArrayList) entities);
        }
    }

    @Override
    public void onError(String message) {
        CommonUtils.showToast(owner.getActivity(), message);
        if (owner.listView.isRefreshing()) {
            owner.listView.onRefreshComplete();
        }
    }
}
