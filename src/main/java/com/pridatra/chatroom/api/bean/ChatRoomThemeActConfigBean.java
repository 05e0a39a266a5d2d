/*
 * Carries a room's theme activity setup: ids and type, the user avatar, exclusive barrage text and
 * its send status, background and start effects, plus the room-info, bubble and avatar-frame
 * styling and the theme name. Fields are stored and returned as set, and none is derived from
 * another. Most have setters, but chatBubbleFrame, avatarFrameUrl, avatarFrameEffectsId and
 * themeName have getters only, so they can be filled only inside the class or by reflection.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomThemeActConfigBean {
    private String actUuid;
    /**
     * themeId is a Long while actUuid is a String; the two ids are kept apart and never converted.
     */
    private Long themeId;
    private Integer actType;
    private String userAvatar;
    /**
     * This Integer status is kept apart from exclusiveBarrage itself and reads null until set.
     */
    private Integer sendExclusiveBarrageStatus;
    private String exclusiveBarrage;
    private String backgroundUrl;
    /**
     * Both effect ids are plain strings, and this class resolves neither of them.
     */
    private String backgroundEffectsId;
    private String startEffectId;
    /** The room info area's theme background, the theme's title and icon, and its start (ms). */
    private String roomInfoUrl;
    private String actTitle;
    private String themeIconUrl;
    private Long startTime;
    /** The theme activity's chat bubble (it takes the place of the senders' own skins). */
    private ChatRoomChatSkinBean chatBubbleFrame;
    /** The theme activity's avatar frame on the mic seats (it takes the place of the users' own frames) and its effect. */
    private String avatarFrameUrl;
    private String avatarFrameEffectsId;

    /**
     * Returns the frame url as held; the matching effect id is read separately through
     * getAvatarFrameEffectsId.
     */
    public String getAvatarFrameUrl() {
        return avatarFrameUrl;
    }

    public String getAvatarFrameEffectsId() {
        return avatarFrameEffectsId;
    }

    /**
     * Returns the skin bean as held, which is null when none was set; nothing here falls back to a
     * sender's own skin.
     */
    public ChatRoomChatSkinBean getChatBubbleFrame() {
        return chatBubbleFrame;
    }

    public String getRoomInfoUrl() {
        return roomInfoUrl;
    }

    public void setRoomInfoUrl(String roomInfoUrl) {
        this.roomInfoUrl = roomInfoUrl;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getThemeIconUrl() {
        return themeIconUrl;
    }

    public void setThemeIconUrl(String themeIconUrl) {
        this.themeIconUrl = themeIconUrl;
    }

    /**
     * Returned boxed, so a missing start reads null rather than 0.
     */
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getActUuid() {
        return actUuid;
    }

    public void setActUuid(String actUuid) {
        this.actUuid = actUuid;
    }

    public Long getThemeId() {
        return themeId;
    }

    public void setThemeId(Long themeId) {
        this.themeId = themeId;
    }

    /**
     * An Integer with no values fixed here; it is null until set.
     */
    public Integer getActType() {
        return actType;
    }

    public void setActType(Integer actType) {
        this.actType = actType;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public Integer getSendExclusiveBarrageStatus() {
        return sendExclusiveBarrageStatus;
    }

    public void setSendExclusiveBarrageStatus(Integer sendExclusiveBarrageStatus) {
        this.sendExclusiveBarrageStatus = sendExclusiveBarrageStatus;
    }

    public String getExclusiveBarrage() {
        return exclusiveBarrage;
    }

    public void setExclusiveBarrage(String exclusiveBarrage) {
        this.exclusiveBarrage = exclusiveBarrage;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getBackgroundEffectsId() {
        return backgroundEffectsId;
    }

    public void setBackgroundEffectsId(String backgroundEffectsId) {
        this.backgroundEffectsId = backgroundEffectsId;
    }

    public String getStartEffectId() {
        return startEffectId;
    }

    public void setStartEffectId(String startEffectId) {
        this.startEffectId = startEffectId;
    }

    /** The running theme's name (the room detail shows it beside its icon). */
    private String themeName;

    public String getThemeName() {
        return themeName;
    }
}
