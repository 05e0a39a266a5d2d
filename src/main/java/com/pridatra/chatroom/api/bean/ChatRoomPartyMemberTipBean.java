package com.pridatra.chatroom.api.bean;

public class ChatRoomPartyMemberTipBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
