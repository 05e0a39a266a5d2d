/*
 * Holds one CP entry for a user card: its cpUuid, the avatar and nickname shown, and the partner's
 * userUuid.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomUserCardCpInfoBean {
    /**
     * Kept apart from userUuid; the two ids are stored and returned separately and never derived
     * from each other.
     */
    private String cpUuid;
    private String avatar;
    private String nickName;
    /** The CP partner's user uuid (the card opens their home page). */
    private String userUuid;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
