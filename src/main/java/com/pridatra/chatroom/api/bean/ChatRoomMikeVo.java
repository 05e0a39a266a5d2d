/*
 * Describes a mic seat and the user on it as eighteen plain fields covering the user's look, the
 * seat, status codes, effect ids and levels. It can be filled in one step by the all-argument
 * constructor or field by field through setters. Getters return each stored reference unchanged,
 * null included.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomMikeVo {
    private String avatar;
    private String mikeHat;
    private Integer mikeStatus;
    private String accountName;
    private Integer seatNum;
    /**
     * An Integer here, while ChatRoomMikeBean keeps its sexType as a String.
     */
    private Integer sexType;
    private String uuid;
    private String avatarFrameIcon;
    /**
     * A String here, though ChatRoomMikeBean stores its avatarFrameEffectsId as a Long, so a copy
     * between them must convert the value and deal with text that is not a number.
     */
    private String avatarFrameEffectsId;
    private String micEmotion;
    private Integer role;
    /**
     * carEffectsId is a Long, while the frame and wave effect ids in this bean are Strings.
     */
    private Long carEffectsId;
    private String medalIcon;
    private String tribeName;
    private Boolean isProhibitMike;
    private Integer wealthLevel;
    private Integer charmLevel;
    private String waveEffectsId;

    /**
     * Leaves every field null, for setters or a parser to fill.
     */
    public ChatRoomMikeVo() {
    }

    /**
     * Takes every field by position in declaration order. Several neighbouring parameters share a
     * type, for example the Strings avatarFrameIcon, avatarFrameEffectsId and micEmotion, or the
     * Integers wealthLevel and charmLevel. Swapping two of them still compiles but silently stores
     * the values in the wrong fields.
     */
    public ChatRoomMikeVo(String avatar, String mikeHat, Integer mikeStatus, String accountName, Integer seatNum, Integer sexType, String uuid, String avatarFrameIcon, String avatarFrameEffectsId, String micEmotion, Integer role, Long carEffectsId, String medalIcon, String tribeName, Boolean isProhibitMike, Integer wealthLevel, Integer charmLevel, String waveEffectsId) {
        this.avatar = avatar;
        this.mikeHat = mikeHat;
        this.mikeStatus = mikeStatus;
        this.accountName = accountName;
        this.seatNum = seatNum;
        this.sexType = sexType;
        this.uuid = uuid;
        this.avatarFrameIcon = avatarFrameIcon;
        this.avatarFrameEffectsId = avatarFrameEffectsId;
        this.micEmotion = micEmotion;
        this.role = role;
        this.carEffectsId = carEffectsId;
        this.medalIcon = medalIcon;
        this.tribeName = tribeName;
        this.isProhibitMike = isProhibitMike;
        this.wealthLevel = wealthLevel;
        this.charmLevel = charmLevel;
        this.waveEffectsId = waveEffectsId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMikeHat() {
        return mikeHat;
    }

    public void setMikeHat(String mikeHat) {
        this.mikeHat = mikeHat;
    }

    public Integer getMikeStatus() {
        return mikeStatus;
    }

    public void setMikeStatus(Integer mikeStatus) {
        this.mikeStatus = mikeStatus;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Integer getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(Integer seatNum) {
        this.seatNum = seatNum;
    }

    public Integer getSexType() {
        return sexType;
    }

    public void setSexType(Integer sexType) {
        this.sexType = sexType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatarFrameIcon() {
        return avatarFrameIcon;
    }

    public void setAvatarFrameIcon(String avatarFrameIcon) {
        this.avatarFrameIcon = avatarFrameIcon;
    }

    public String getAvatarFrameEffectsId() {
        return avatarFrameEffectsId;
    }

    public void setAvatarFrameEffectsId(String avatarFrameEffectsId) {
        this.avatarFrameEffectsId = avatarFrameEffectsId;
    }

    public String getMicEmotion() {
        return micEmotion;
    }

    public void setMicEmotion(String micEmotion) {
        this.micEmotion = micEmotion;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Long getCarEffectsId() {
        return carEffectsId;
    }

    public void setCarEffectsId(Long carEffectsId) {
        this.carEffectsId = carEffectsId;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public void setMedalIcon(String medalIcon) {
        this.medalIcon = medalIcon;
    }

    public String getTribeName() {
        return tribeName;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    /**
     * Returns the Boolean as stored, so an unset flag comes back as null. Unboxing it in a
     * condition then throws a NullPointerException.
     */
    public Boolean isProhibitMike() {
        return isProhibitMike;
    }

    public void setProhibitMike(Boolean isProhibitMike) {
        this.isProhibitMike = isProhibitMike;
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

    public String getWaveEffectsId() {
        return waveEffectsId;
    }

    public void setWaveEffectsId(String waveEffectsId) {
        this.waveEffectsId = waveEffectsId;
    }
}
