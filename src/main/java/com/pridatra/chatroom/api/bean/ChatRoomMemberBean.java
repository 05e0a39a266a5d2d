/*
 * Describes one room member: uuid, avatar, nickname, gender and age, wealth and charm levels, a
 * tribe taillight bean and a talent-star bean, a mic flag, a role code and one more flag. Every
 * field is a boxed or object type, so anything the data lacks stays null and its getter hands that
 * null back to the caller.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomMemberBean {
    private String userUuid;
    private String avatar;
    private String nickName;
    /**
     * Gender is an Integer here, while ChatRoomMicUserBean keeps it as a String, so values from
     * the two beans cannot be compared directly.
     */
    private Integer gender;
    private Integer age;
    private Integer wealthLevel;
    private Integer charmLevel;
    private com.pridatra.tribe.api.bean.TribeTaillightInfoBean tribeInfo;
    private com.pridatra.tribe.api.bean.TribeTalentStarBean talentStar;
    /**
     * A Boolean rather than a boolean, so null means no value was given; callers must handle null
     * before they unbox it.
     */
    private Boolean onMick;
    private Integer role;
    private Boolean isMoeShin;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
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

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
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

    public com.pridatra.tribe.api.bean.TribeTalentStarBean getTalentStar() {
        return talentStar;
    }

    public void setTalentStar(com.pridatra.tribe.api.bean.TribeTalentStarBean talentStar) {
        this.talentStar = talentStar;
    }

    public Boolean getOnMick() {
        return onMick;
    }

    public void setOnMick(Boolean onMick) {
        this.onMick = onMick;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    /**
     * Returns the boxed flag as stored, null included. Using the result directly in a condition
     * unboxes it and throws a NullPointerException when it was never set.
     */
    public Boolean isMoeShin() {
        return isMoeShin;
    }

    public void setMoeShin(Boolean isMoeShin) {
        this.isMoeShin = isMoeShin;
    }
}
