/*
 * On success, caches the system message list through the activity. On error, it calls the
 * activity's loadMessages instead. Single-object answers are ignored.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class SystemMessageListCallback implements ResponseCallback {

    final MainActivity activity;

    SystemMessageListCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onSuccess(BaseModel response) {

	}

	@Override
	public void onListSuccess(List<BaseModel> list, int totalPage) {
		// The list must be an ArrayList at runtime; the element cast is unchecked, so a wrong item
		// type would fail only when it is read.
		ArrayList<MessageModel> msgArray = (ArrayList<MessageModel>) (ArrayList<?>) list;
		activity.cacheMessages(msgArray);
	}

	@Override
	public void onError(String errorMsg) {
		activity.loadMessages();
	}

}
