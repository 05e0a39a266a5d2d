/*
 * One gift record: a user's id, avatar and nickname, the gift's name and icon, how many were
 * given, and when. createTime is held as a String, so any date arithmetic needs parsing first.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomGiftRecordBean {
    private String uuid;
    private String avatar;
    private String nickName;
    private String giftName;
    private String giftIcon;
    /**
     * Boxed, so unboxing it for a total, for example 3 + giftNum, throws NullPointerException
     * while it is unset.
     */
    private Integer giftNum;
    private String createTime;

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

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public Integer getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(Integer giftNum) {
        this.giftNum = giftNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
