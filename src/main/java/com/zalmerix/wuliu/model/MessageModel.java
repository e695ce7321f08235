/*
 * A message record that ORMLite stores as a table row and Gson reads and writes through @Expose,
 * so each field here is both a column and a JSON key. dbId is the row key the database generates,
 * while msgId is a separate long that callers set. Read status is kept twice, as the boolean
 * isRead and as the int state with the STATE_* values, and no method here keeps the two in step.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No table name is given, so ORMLite derives one from the class.
 */
@DatabaseTable()
public class MessageModel extends BaseModel {

    /**
     * Values for the state field, matching its comment; changing state does not touch isRead.
     */
    public static final int STATE_READ = 1;
    public static final int STATE_UN_READ = 0;

    @DatabaseField
    @Expose
    private String loginId;
    @DatabaseField
    @Expose
    private long msgId = 0;
    /**
     * generatedId makes ORMLite let the database assign this key on insert; the starting 0 marks a
     * row not yet inserted.
     */
    @DatabaseField(generatedId = true)
    @Expose
    private int dbId = 0;
    @DatabaseField
    @Expose
    private String ordersId;
    @DatabaseField
    @Expose
    private String device_token;
    @DatabaseField
    @Expose
    private String info;
    @DatabaseField
    @Expose
    private String messageType;
    @DatabaseField
    @Expose
    private String userMessageTitle;
    /**
     * Independent of state: setIsRead changes only this flag, so code that reads one marker won't
     * see changes made through the other.
     */
    @DatabaseField
    @Expose
    private boolean isRead = false;
    @DatabaseField
    @Expose
    private String insertTime;
    /**
     * 记录未读已读状态 未读(0) 已读(1)
     */
    @DatabaseField
    @Expose
    private int state;


    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getUserMessageTitle() {
        return userMessageTitle;
    }

    public void setUserMessageTitle(String userMessageTitle) {
        this.userMessageTitle = userMessageTitle;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
