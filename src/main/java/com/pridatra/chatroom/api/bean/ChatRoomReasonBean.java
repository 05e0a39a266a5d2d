/*
 * Pairs a reason text with an Integer id; both stay null until set, and nothing here links one to
 * the other.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomReasonBean {
    private String reason;
    private Integer id;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
