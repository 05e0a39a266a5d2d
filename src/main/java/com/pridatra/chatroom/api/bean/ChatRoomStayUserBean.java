/*
 * Pairs a user's uuid with an avatar string; both are null until set, and the class does no lookup
 * between them.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomStayUserBean {
    private String uuid;
    private String avatar;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
