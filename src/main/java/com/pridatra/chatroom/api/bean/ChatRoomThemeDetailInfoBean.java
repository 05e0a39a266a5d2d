/*
 * Describes one theme activity: its uuid and creator, review and activity status, reservation
 * state, joined avatars and count, party id, host avatar and nickname, title, start time, cover,
 * icon file id, theme name, type and review reason. Every accessor returns or stores its field
 * unchanged, and nothing is derived. auditReason has only a getter.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomThemeDetailInfoBean {
    private String uuid;
    private String createUuid;
    /**
     * These are Integer codes that are null until set; the class itself assigns no meaning to
     * their values.
     */
    private Integer auditStatus;
    private Integer actStatus;
    /**
     * Two reservation fields exist: the primitive isReserved, false by default, and the boxed
     * reserved below, null by default. They are never synced, so each can disagree with the other.
     */
    private boolean isReserved;
    private Boolean reserved;
    private java.util.List<String> avatars;
    /**
     * Held apart from avatars; nothing here ties it to that list's size.
     */
    private Integer joinNum;
    private Long partyId;
    private String avatar;
    private String title;
    private String nickName;
    /**
     * A boxed Long that is null until set; no unit or zone is applied here.
     */
    private Long startTime;
    private String actCoverUrl;
    private String iconFileId;
    private String themeName;
    private Integer actType;
    /** Why the review refused the activity (auditStatus 3 or 4). */
    private String auditReason;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCreateUuid() {
        return createUuid;
    }

    public void setCreateUuid(String createUuid) {
        this.createUuid = createUuid;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Integer getActStatus() {
        return actStatus;
    }

    public void setActStatus(Integer actStatus) {
        this.actStatus = actStatus;
    }

    public boolean isReserved() {
        return isReserved;
    }

    /**
     * Overload choice decides which field changes. setReserved(true) binds to this boolean version
     * and writes isReserved, while setReserved(Boolean.TRUE) or a Boolean variable binds to the
     * next one and writes reserved.
     */
    public void setReserved(boolean isReserved) {
        this.isReserved = isReserved;
    }

    public Boolean getReserved() {
        return reserved;
    }

    public void setReserved(Boolean reserved) {
        this.reserved = reserved;
    }

    public java.util.List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(java.util.List<String> avatars) {
        this.avatars = avatars;
    }

    public Integer getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(Integer joinNum) {
        this.joinNum = joinNum;
    }

    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getActCoverUrl() {
        return actCoverUrl;
    }

    public void setActCoverUrl(String actCoverUrl) {
        this.actCoverUrl = actCoverUrl;
    }

    public String getIconFileId() {
        return iconFileId;
    }

    public void setIconFileId(String iconFileId) {
        this.iconFileId = iconFileId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public Integer getActType() {
        return actType;
    }

    public void setActType(Integer actType) {
        this.actType = actType;
    }

    public String getAuditReason() {
        return auditReason;
    }
}
