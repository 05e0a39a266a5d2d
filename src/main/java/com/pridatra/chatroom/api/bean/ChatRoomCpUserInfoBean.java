/*
 * Describes a CP user: uuid, name, avatar, CP icon and CP level; each field may be null.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomCpUserInfoBean {
    private String uuid;
    private String nickName;
    private String avatar;
    private String cpIcon;
    private Integer cpLevel;

    public String getUuid() {
        return uuid;
    }

    /** The same id under the name the room messages write it (cp_info's userUuid). */
    public String getUserUuid() {
        // Reads the same field as getUuid, so setUuid changes both getters at once.
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCpIcon() {
        return cpIcon;
    }

    public void setCpIcon(String cpIcon) {
        this.cpIcon = cpIcon;
    }

    public Integer getCpLevel() {
        return cpLevel;
    }

    public void setCpLevel(Integer cpLevel) {
        this.cpLevel = cpLevel;
    }
}
