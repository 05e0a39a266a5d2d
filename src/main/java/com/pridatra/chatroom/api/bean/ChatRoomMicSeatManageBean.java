/*
 * Pairs display text with an Integer type code. It is built either empty, with setters filling it
 * later, or with both values at once through the two-argument constructor.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomMicSeatManageBean {
    private String text;
    private Integer type;

    public ChatRoomMicSeatManageBean() {
    }

    public ChatRoomMicSeatManageBean(String text, Integer type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
