/*
 * Event holding a message id, a count and a user uuid for a greeting update. All three are
 * references that stay null until their setters run.
 */
package com.pridatra.chatroom.event;

public class EventUpdateMsgGreet {
    private String msgId;
    private Integer count;
    private String userUuid;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
