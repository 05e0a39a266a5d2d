/*
 * Describes one room in search results: avatar and room nickname, party id, the beautiful-number
 * text with its frame, icon and effect flag, party status, and last and current open times. Most
 * fields have a getter and a setter, but userAvatar and openTime have getters only. inParty() is
 * the one derived value, turning partyStatus into a boolean.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomSearchResultBean {
    private String completeAvatarUrl;
    private String roomNickName;
    private Long partyId;
    private String beautifulNumber;
    private String beautifulNumberFrame;
    private String beautifulNumberIcon;
    private Boolean beautifulNumberEffect;
    private Integer partyStatus;
    /**
     * lastOpenTime is a String while openTime is a Long; the two are stored separately and never
     * converted into each other.
     */
    private String lastOpenTime;
    private String userAvatar;
    private Long openTime;

    public String getCompleteAvatarUrl() {
        return completeAvatarUrl;
    }

    public void setCompleteAvatarUrl(String completeAvatarUrl) {
        this.completeAvatarUrl = completeAvatarUrl;
    }

    public String getRoomNickName() {
        return roomNickName;
    }

    public void setRoomNickName(String roomNickName) {
        this.roomNickName = roomNickName;
    }

    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }

    public String getBeautifulNumber() {
        return beautifulNumber;
    }

    public void setBeautifulNumber(String beautifulNumber) {
        this.beautifulNumber = beautifulNumber;
    }

    public String getBeautifulNumberFrame() {
        return beautifulNumberFrame;
    }

    public void setBeautifulNumberFrame(String beautifulNumberFrame) {
        this.beautifulNumberFrame = beautifulNumberFrame;
    }

    public String getBeautifulNumberIcon() {
        return beautifulNumberIcon;
    }

    public void setBeautifulNumberIcon(String beautifulNumberIcon) {
        this.beautifulNumberIcon = beautifulNumberIcon;
    }

    public Boolean getBeautifulNumberEffect() {
        return beautifulNumberEffect;
    }

    public void setBeautifulNumberEffect(Boolean beautifulNumberEffect) {
        this.beautifulNumberEffect = beautifulNumberEffect;
    }

    public Integer getPartyStatus() {
        return partyStatus;
    }

    public void setPartyStatus(Integer partyStatus) {
        this.partyStatus = partyStatus;
    }

    public String getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(String lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public Long getOpenTime() {
        return openTime;
    }

    /**
     * Returns true only when partyStatus is exactly 1. A null status gives false through the null
     * check, which also keeps the comparison from unboxing null and throwing; a status of 2 or 0
     * also gives false.
     */
    public boolean inParty() {
            return partyStatus != null && partyStatus == 1;
        }
}
