/*
 * Describes who holds the boss seat: uuid, avatar and name, plus the seat's price and end time. It
 * has only plain getters and setters.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomBossSeatDetailBean {
    private String uuid;
    private String avatar;
    private String nickName;
    /**
     * Boxed Long, so it is null when absent, and unboxing it then throws.
     */
    private Long price;
    private Long endTime;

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

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
