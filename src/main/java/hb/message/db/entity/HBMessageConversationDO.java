/*
 * Carries one conversation row. The fields from conversationId to userExtraInfoHashCode map to the
 * table's columns through the DAO's values and read. The transient fields are filled in memory
 * only; Java serialisation and Gson skip them. @Keep stops the shrinker from removing or renaming
 * the class.
 */
package hb.message.db.entity;

import androidx.annotation.Keep;

/** One conversation of the IM store: whom it is with (targetId), its last message, unread count, pin priority and draft. msgContentDOBean is the last message itself, formatTimeStr its shown time, both filled by the list. */
@Keep
public class HBMessageConversationDO {
    /**
     * replaceConversations skips a conversation whose id is null, so it must be set before saving.
     */
    private String conversationId;
    private String targetId;
    private String lastMsgId;
    /**
     * Second sort key of the DAO's ORDER, after priority.
     */
    private long lastTime;
    private long lastReadTime;
    private String msgType;
    private String msgContentType;
    private String msgContent;
    private String draft;
    private String extra;
    /**
     * Stored in a NOT NULL column; a missing or NULL value reads back as 0.
     */
    private long conversationExpireTime;
    private String conversationTag;
    /**
     * markAllRead and clearUnreadCount set this column to 0 in the table, not in objects already
     * loaded.
     */
    private int unreadNum;
    /**
     * Higher values are listed first by the DAO's ORDER.
     */
    private int priority;
    /**
     * Only this int is stored; the object it sits beside, userExtraInfoObj, is transient.
     */
    private int userExtraInfoHashCode;
    /**
     * Transient and not among the DAO's columns, so it is null on every object the DAO reads.
     */
    private transient String formatTimeStr;
    private transient HBMessageContentDO msgContentDOBean;

    public String getConversationId() { return conversationId; }
    public void setConversationId(String value) { this.conversationId = value; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String value) { this.targetId = value; }
    public String getLastMsgId() { return lastMsgId; }
    public void setLastMsgId(String value) { this.lastMsgId = value; }
    public long getLastTime() { return lastTime; }
    public void setLastTime(long value) { this.lastTime = value; }
    public long getLastReadTime() { return lastReadTime; }
    public void setLastReadTime(long value) { this.lastReadTime = value; }
    public String getMsgType() { return msgType; }
    public void setMsgType(String value) { this.msgType = value; }
    public String getMsgContentType() { return msgContentType; }
    public void setMsgContentType(String value) { this.msgContentType = value; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String value) { this.msgContent = value; }
    public String getDraft() { return draft; }
    public void setDraft(String value) { this.draft = value; }
    public String getExtra() { return extra; }
    public void setExtra(String value) { this.extra = value; }
    public long getConversationExpireTime() { return conversationExpireTime; }
    public void setConversationExpireTime(long value) { this.conversationExpireTime = value; }
    public String getConversationTag() { return conversationTag; }
    public void setConversationTag(String value) { this.conversationTag = value; }
    public int getUnreadNum() { return unreadNum; }
    public void setUnreadNum(int value) { this.unreadNum = value; }
    public int getPriority() { return priority; }
    public void setPriority(int value) { this.priority = value; }
    /** The partner's extra info (online, member, friend …) the conversation list fetched; not stored. */
    private transient Object userExtraInfoObj;

    public Object getUserExtraInfoObj() { return userExtraInfoObj; }
    public void setUserExtraInfoObj(Object value) { this.userExtraInfoObj = value; }

    public int getUserExtraInfoHashCode() { return userExtraInfoHashCode; }
    public void setUserExtraInfoHashCode(int value) { this.userExtraInfoHashCode = value; }
    public String getFormatTimeStr() { return formatTimeStr; }
    public void setFormatTimeStr(String value) { this.formatTimeStr = value; }
    public HBMessageContentDO getMsgContentDOBean() { return msgContentDOBean; }
    public void setMsgContentDOBean(HBMessageContentDO value) { this.msgContentDOBean = value; }
}
