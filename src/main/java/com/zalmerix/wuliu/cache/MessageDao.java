/*
 * Stores and reads MessageModel rows through one shared ORMLite DAO taken from the DatabaseHelper
 * singleton. Saves and updates stamp the row with the logged-in account name (the first slot of
 * PrefsStore.getAccount). loadMessages returns the system messages (type "0" or "system") plus the
 * rows whose login id matches the current account, and every bulk delete works on that filtered
 * list. Each public operation is synchronized on the instance, and exceptions are printed and
 * swallowed instead of reaching the caller.
 */
package com.zalmerix.wuliu.cache;

import com.j256.ormlite.dao.Dao;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/** DAO for message persistence with user-scoped access. */
public class MessageDao {

    private static MessageDao instance = null;
    /**
     * This stays null if DatabaseHelper.getDao failed. findByMsgId and loadMessages use it without
     * a check, so their catch blocks turn that case into a null result or an empty list.
     */
    private Dao<MessageModel, Integer> dao = null;

    public MessageDao() {
        dao = DatabaseHelper.getInstance(JJGApplication.getAppContext()).getDao(MessageModel.class);
    }

    /** Get singleton instance. */
    public static MessageDao getInstance() {
        // The first call builds the DAO, which opens the database through the application context.
        if (instance == null) {
            instance = new MessageDao();
        }
        return instance;
    }

    /** Save message if it does not already exist. */
    public synchronized void saveIfAbsent(MessageModel model) {
        // A negative id gets past this check. findByMsgId returns null for it, so it is always
        // treated as absent.
        if (model == null || model.getMsgId() == 0) return;

        // The lookup by the msgId column keeps a second copy of an already stored message from
        // being written, and a match is left unchanged.
        MessageModel exist = findByMsgId(model.getMsgId());
        if (exist == null) {
            try {
                // When no one is logged in, the model keeps whatever login id it had. Unless it is
                // a system message, the row then shows in loadMessages only for an account whose
                // name matches that id.
                if (CommonUtils.isLoggedIn()) {
                    String loginName = PrefsStore.getAccount()[0];
                    model.setLoginId(loginName);
                }

                if (dao != null) {
                    dao.createIfNotExists(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Update existing message. */
    public synchronized void updateMessage(MessageModel model) {
        try {
            if (CommonUtils.isLoggedIn()) {
                String loginName = PrefsStore.getAccount()[0];
                model.setLoginId(loginName);
            }

            // The login id is stamped before this check, so the model passed in is changed even
            // when the update is skipped.
            if (dao != null && model.getMsgId() != 0) {
                dao.update(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Find message by message ID. */
    public synchronized MessageModel findByMsgId(long msgId) {
        if (msgId > 0) {
            try {
                // If several rows share a msgId, only the first row the query returns is used.
                List<MessageModel> models = dao.queryBuilder().where().eq("msgId", msgId).query();
                if (models != null && models.size() > 0) {
                    return models.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** Load all messages for current user. */
    public synchronized List<MessageModel> loadMessages() {
        List<MessageModel> list = new ArrayList<>();
        try {
            // Reads the whole table and filters it in memory. Example: logged in as "A", a
            // "system" row with loginId "B" is kept and a type "1" row with loginId "B" is
            // dropped. When logged out, only system rows are kept.
            List<MessageModel> models = dao.queryBuilder().query();
            for (MessageModel model : models) {
                if ("0".equals(model.getMessageType()) || "system".equals(model.getMessageType())) {
                    list.add(model);
                    continue;
                }

                if (CommonUtils.isLoggedIn()) {
                    String loginName = PrefsStore.getAccount()[0];
                    if (loginName.equals(model.getLoginId())) {
                        list.add(model);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Delete all loaded messages. */
    public synchronized void deleteAll() {
        try {
            if (dao != null) {
                List<MessageModel> messageModels = loadMessages();
                // Only the rows visible to the current account are deleted. Other accounts'
                // non-system rows stay.
                dao.delete(messageModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Delete all user messages (type "1"/"me"). */
    public synchronized void deleteSelfMessages() {
        try {
            if (dao != null) {
                List<MessageModel> messageModels = loadMessages();
                List<MessageModel> selfMessages = new ArrayList<>();
                for (MessageModel msg : messageModels) {
                    // Because the list comes from loadMessages, these rows already belong to the
                    // current account.
                    if ("1".equals(msg.getMessageType()) || "me".equals(msg.getMessageType())) {
                        selfMessages.add(msg);
                    }
                }
                dao.delete(selfMessages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Delete all system messages (type "0"/"system"). */
    public synchronized void deleteSystemMessages() {
        try {
            if (dao != null) {
                List<MessageModel> messageModels = loadMessages();
                List<MessageModel> systemMessages = new ArrayList<>();
                for (MessageModel msg : messageModels) {
                    // loadMessages keeps system rows whatever their login id, so this deletes
                    // system messages stored under every account.
                    if ("0".equals(msg.getMessageType()) || "system".equals(msg.getMessageType())) {
                        systemMessages.add(msg);
                    }
                }
                dao.delete(systemMessages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Delete single message. */
    public synchronized void deleteMessage(MessageModel model) {
        try {
            if (dao != null) {
                dao.delete(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
