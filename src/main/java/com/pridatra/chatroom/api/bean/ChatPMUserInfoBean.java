/*
 * Carries one user for an invite list: id, name, avatar, sex, age and whether they are already
 * invited. Its boxed fields may be null.
 */
package com.pridatra.chatroom.api.bean;

public class ChatPMUserInfoBean {
    private String uuid;
    private String nickName;
    private String avatar;
    private Integer sexType;
    private Integer age;
    /**
     * May be null as well as true or false, so compare it with Boolean.TRUE rather than unboxing
     * it.
     */
    private Boolean invited;

    public String getUuid() {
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

    public Integer getSexType() {
        return sexType;
    }

    public void setSexType(Integer sexType) {
        this.sexType = sexType;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Boolean getInvited() {
        return invited;
    }

    public void setInvited(Boolean invited) {
        this.invited = invited;
    }

    /** A user can be invited only when the answer names them (a uuid). */
    public boolean isValid() {
        // A null or empty uuid gives false, and any non-empty uuid gives true.
        return uuid != null && !uuid.isEmpty();
    }
}
