/*
 * Pairs a cpUuid string with an avatar string. Neither value is checked, so either may be null or
 * empty.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomMineCPBean {
    private String cpUuid;
    private String avatar;

    public String getCpUuid() {
        return cpUuid;
    }

    public void setCpUuid(String cpUuid) {
        this.cpUuid = cpUuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
