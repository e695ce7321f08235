/*
 * Handles the personal message list. When the user is logged in, each message is given the stored
 * account's first entry as its login id and is cached by the activity. System messages are then
 * requested whether this call succeeded or failed.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.config.PrefsStore;

import java.util.ArrayList;
import java.util.List;

class PersonalMessageListCallback implements ResponseCallback {

    final MainActivity activity;

    PersonalMessageListCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onListSuccess(List<BaseModel> list, int totalPage) {
		ArrayList<MessageModel> msgArray = (ArrayList<MessageModel>) (ArrayList<?>) list;
		if (CommonUtils.isLoggedIn()) {
			for (int i = 0; i < msgArray.size(); i++) {
				try {
					// A failure on one message is printed, and the loop moves on to the next
					// message.
					msgArray.get(i).setLoginId(PrefsStore.getAccount()[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			activity.cacheMessages(msgArray);
		}

		// This runs even when the user is not logged in; in that case the personal list is not
		// cached.
		activity.loadSystemMessages();
	}

	@Override
	public void onSuccess(BaseModel response) {

	}

	@Override
	public void onError(String errorMsg) {
		activity.loadSystemMessages();
	}
}
