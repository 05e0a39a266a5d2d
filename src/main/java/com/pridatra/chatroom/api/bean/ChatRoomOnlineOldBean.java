/*
 * Carries one online user's profile for display: identity, nickname, gender, age, small avatar
 * path, wealth and charm levels, and tribe data held in beans from the tribe api package. Every
 * field is boxed or a reference, so each reads null until set, except isOnMic, which starts false.
 * Nothing is computed here; each getter returns its field as stored.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomOnlineOldBean {
    private String uuid;
    private String nickName;
    private String gender;
    private Integer age;
    private String avatarFullPathSmall;
    /**
     * Starts false rather than null, so isOnMic() and getOnMic() return a non-null value even when
     * the source never sets it.
     */
    private Boolean isOnMic = false;
    private Integer wealthLevel;
    private Integer charmLevel;
    private com.pridatra.tribe.api.bean.TribeTaillightInfoBean tribeInfo;
    /**
     * Unlike isOnMic, this has no default and reads null until set, so unboxing it in a boolean
     * condition would throw NullPointerException.
     */
    private Boolean isSameTribe;
    private Integer tribeMemberRole;
    private com.pridatra.tribe.api.bean.TribeTalentStarBean talentStar;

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

    public String getAvatarFullPathSmall() {
        return avatarFullPathSmall;
    }

    public void setAvatarFullPathSmall(String avatarFullPathSmall) {
        this.avatarFullPathSmall = avatarFullPathSmall;
    }

    public Boolean isOnMic() {
        return isOnMic;
    }

    /**
     * Returns the same field as isOnMic(); both accessor names read one value, so setOnMic changes
     * what each returns.
     */
    public Boolean getOnMic() {
        return isOnMic;
    }

    public void setOnMic(Boolean isOnMic) {
        this.isOnMic = isOnMic;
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

    public com.pridatra.tribe.api.bean.TribeTalentStarBean getTalentStar() {
        return talentStar;
    }

    public void setTalentStar(com.pridatra.tribe.api.bean.TribeTalentStarBean talentStar) {
        this.talentStar = talentStar;
    }
}
