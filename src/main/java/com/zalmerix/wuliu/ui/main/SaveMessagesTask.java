/*
 * Worker-thread job that replaces the locally stored messages of the shown type with a list from
 * the server. It deletes the stored system or self messages according to the owner's
 * showingSystem. Then it stores or updates each message in turn, and finally it calls refreshUi to
 * reload on the UI thread.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

class SaveMessagesTask implements Runnable {
	final MessageFragment owner;
	final ArrayList messages;

	SaveMessagesTask(MessageFragment fragment, ArrayList list) {
		owner = fragment;
		messages = list;
	}

	@Override
	public void run() {
		// The tab is read when the job runs, not when it is created.
		if (owner.showingSystem) {
			MessageDao.getInstance().deleteSystemMessages();
		} else {
			MessageDao.getInstance().deleteSelfMessages();
		}
		// The loop ends only when the list is used up, which is where refreshUi runs; an empty
		// list just deletes and refreshes.
		Iterator<MessageModel> iterator = messages.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				owner.refreshUi();
				return;
			}
			MessageModel model = iterator.next();
			/** 查询本地数据库中的消息来判断消息是否已经读过 **/
			MessageModel storedMessage = MessageDao.getInstance()
					.findByMsgId(model.getMsgId());
			// A message still stored after the delete takes the server's state only if it belongs
			// to the current user or matches the logged-in account's first entry; a copy owned by
			// anyone else is left unchanged.
			if (storedMessage != null) {
				if (CommonUtils.isCurrentUser(storedMessage.getLoginId())) {
					storedMessage.setState(model.getState());
					MessageDao.getInstance().updateMessage(storedMessage);
				} else if (CommonUtils.isLoggedIn()
						&& PrefsStore.getAccount()[0].equals(storedMessage
								.getLoginId())) {
					storedMessage.setState(model.getState());
					MessageDao.getInstance().updateMessage(storedMessage);
				}
			} else {
				MessageDao.getInstance().saveIfAbsent(model);
			}
		}
	}
}
