/*
 * Checks the SQLite message cache through its singleton: saving one message id twice keeps a
 * single row. A type-1 message takes the login id of the account saved at that moment. Each load
 * returns only the system rows and the current account's own rows. The steps must run in this
 * order, because switching the stored account between calls changes what every later load and
 * delete sees.
 */
package com.zalmerix.wuliu.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalmerix.wuliu.AppTest;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.util.JsonUtil;

import java.util.List;

import org.junit.Test;

/** The message cache on SQLite: one row per message id, own and system messages, delete. */
public class MessageDaoTest extends AppTest {

	/**
	 * Builds a message from JSON through Gson, setting only msgId, messageType and loginId; a null
	 * loginId is written as JSON null, not as a quoted string.
	 */
	private static MessageModel message(long msgId, String type, String loginId) {
		return JsonUtil.getGson().fromJson("{\"msgId\":" + msgId + ",\"messageType\":\"" + type
				+ "\",\"loginId\":" + (loginId == null ? "null" : "\"" + loginId + "\"") + "}", MessageModel.class);
	}

	@Test
	public void keepsOneRowPerIdAndSeparatesOwnFromSystem() {
		MessageDao dao = MessageDao.getInstance();
		dao.saveIfAbsent(message(1, "0", null));
		// A repeated id adds no row, so the load below counts 2 and not 3.
		dao.saveIfAbsent(message(1, "0", null));
		// An account has to be stored before the type-1 save, since the test expects that message
		// to carry this account's login id.
		PrefsStore.saveAccount("13800000001", "p", "张三", "");
		dao.saveIfAbsent(message(2, "1", null));

		List<MessageModel> loaded = dao.loadMessages();
		assertEquals(2, loaded.size());
		assertEquals("13800000001", dao.findByMsgId(2).getLoginId());

		PrefsStore.saveAccount("13800000002", "p", "李四", "");
		// Under the second account the first account's message is hidden, and only the
		// null-loginId system message is left.
		assertEquals(1, dao.loadMessages().size());

		PrefsStore.saveAccount("13800000001", "p", "张三", "");
		// Only the current account's own message goes; the system message stays for the final
		// delete.
		dao.deleteSelfMessages();
		assertNull(dao.findByMsgId(2));
		assertEquals(1, dao.loadMessages().size());
		dao.deleteMessage(dao.findByMsgId(1));
		assertEquals(0, dao.loadMessages().size());
	}
}
