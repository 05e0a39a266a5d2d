/*
 * Carries what a recommendation entry shows: the user's avatar and nickname, a distance, a cover
 * and party title, mike minutes, intimacy level and value, and the avatars and count of users on
 * the mike. It only stores and returns values; nothing is derived or checked.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomRecommendBean {
    private String avatar;
    private String nickName;
    /**
     * The only numeric field is a Double, so it is null until set and callers must check it before
     * unboxing.
     */
    private Double distance;
    private String coverUrl;
    private String partyTitle;
    /**
     * These are stored as strings that this class never parses, so whatever text is set is
     * returned unchanged.
     */
    private String mikeMinute;
    private String intimacyLevel;
    private String intimacy;
    private java.util.List<String> onMikeUserAvatars;
    /**
     * This is a separate string, not derived from onMikeUserAvatars; nothing keeps it equal to
     * that list's size.
     */
    private String onMikeUserNum;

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

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPartyTitle() {
        return partyTitle;
    }

    public void setPartyTitle(String partyTitle) {
        this.partyTitle = partyTitle;
    }

    public String getMikeMinute() {
        return mikeMinute;
    }

    public void setMikeMinute(String mikeMinute) {
        this.mikeMinute = mikeMinute;
    }

    public String getIntimacyLevel() {
        return intimacyLevel;
    }

    public void setIntimacyLevel(String intimacyLevel) {
        this.intimacyLevel = intimacyLevel;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public java.util.List<String> getOnMikeUserAvatars() {
        return onMikeUserAvatars;
    }

    public void setOnMikeUserAvatars(java.util.List<String> onMikeUserAvatars) {
        this.onMikeUserAvatars = onMikeUserAvatars;
    }

    public String getOnMikeUserNum() {
        return onMikeUserNum;
    }

    public void setOnMikeUserNum(String onMikeUserNum) {
        this.onMikeUserNum = onMikeUserNum;
    }
}
