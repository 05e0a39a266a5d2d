package com.pridatra.chatroom.api.bean;

public class ChatRoomPartyMemberTipBean {
    private String content;
    /** 1: the room is near its member limit (tip with the apply action); other: a plain tip. */
    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
