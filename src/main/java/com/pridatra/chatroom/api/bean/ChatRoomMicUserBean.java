/*
 * Describes a user on a mic position: the position, identity and avatar URL, gender and age,
 * wealth and charm levels, a tribe taillight bean with a same-tribe flag and a tribe member role,
 * and two Integer codes, roleType and currentType. The fields are plain references with no checks,
 * so anything the source leaves out reads back as null.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomMicUserBean {
    private Integer position;
    private String userUuid;
    private String nickName;
    /**
     * Kept as a String, unlike the Integer gender in ChatRoomMemberBean, so code that moves gender
     * between the two beans has to convert it.
     */
    private String gender;
    private Integer age;
    private String avatarUrl;
    private Integer wealthLevel;
    private Integer charmLevel;
    private com.pridatra.tribe.api.bean.TribeTaillightInfoBean tribeInfo;
    private Boolean isSameTribe;
    /**
     * tribeMemberRole is a separate field from roleType, so setting one never changes the other.
     */
    private Integer tribeMemberRole;
    private Integer roleType;
    private Integer currentType;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Integer getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(Integer wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public Integer getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(Integer charmLevel) {
        this.charmLevel = charmLevel;
    }

    public com.pridatra.tribe.api.bean.TribeTaillightInfoBean getTribeInfo() {
        return tribeInfo;
    }

    public void setTribeInfo(com.pridatra.tribe.api.bean.TribeTaillightInfoBean tribeInfo) {
        this.tribeInfo = tribeInfo;
    }

    /**
     * Returns the stored Boolean, which is null when the flag was never set. A caller writing if
     * (bean.isSameTribe()) unboxes it and throws a NullPointerException in that case.
     */
    public Boolean isSameTribe() {
        return isSameTribe;
    }

    public void setSameTribe(Boolean isSameTribe) {
        this.isSameTribe = isSameTribe;
    }

    public Integer getTribeMemberRole() {
        return tribeMemberRole;
    }

    public void setTribeMemberRole(Integer tribeMemberRole) {
        this.tribeMemberRole = tribeMemberRole;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public Integer getCurrentType() {
        return currentType;
    }

    public void setCurrentType(Integer currentType) {
        this.currentType = currentType;
    }
}
