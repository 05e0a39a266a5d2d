/*
 * A user shown on a hot referral card: their id, avatar and nickname, all Strings and null until
 * set. It holds the same three user fields that open ChatRoomDragonResultUserBean, but without
 * points.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomHotReferralCardBean {
    private String uuid;
    private String avatar;
    private String nickName;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
