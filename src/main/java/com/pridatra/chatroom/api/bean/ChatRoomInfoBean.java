/*
 * The room's info as the server gives it, also carried as ChatRoomDetailBean.partyInfoData: ids,
 * type and modes, the owner and the user's role, flags such as lock and prohibit-chat, the look
 * (background, cover, theme, level and beautiful-number art), and the hat switches. Most fields
 * are boxed and stay null until set; isNewPeople and bossMicAvailable are primitives and read
 * false instead. Because ChatRoomDetailBean parcels itself as Gson JSON, every field here,
 * including private ones without setters, makes that round trip under its field name.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomInfoBean {
    /**
     * chatPartyRtcModel, like micModel and type, is a code whose values this class does not fix.
     */
    private Integer chatPartyRtcModel;
    private Boolean showJoinMember;
    /**
     * Boxed, unlike isNewPeople below, so it has three states: true, false, and null when unset.
     */
    private Boolean isPartyNewPeople;
    private Integer currentUserRole;
    private String categoryPic;
    private String categoryName;
    private Long serialId;
    private String themeUuid;
    private String partySecret;
    private Boolean hatSwitch;
    /**
     * showCrushRank is an Integer flag, not a Boolean, while hatSwitch above is a Boolean; read
     * each one in its own type.
     */
    private Integer showCrushRank;
    private Long backgroundUuid;
    private Long partyId;
    private Integer type;
    /**
     * backgroundUrl and backgroundEffectsId sit beside backgroundUuid as separate fields; each is
     * null until set.
     */
    private String backgroundUrl;
    private String backgroundEffectsId;
    private Long gameId;
    private Integer micModel;
    /**
     * The boxed Boolean behind isLock(); writing if (info.isLock()) while it is null throws
     * NullPointerException on unboxing.
     */
    private Boolean isLock;
    private String userUuid;
    private boolean isNewPeople;
    /**
     * isProhibitChat and isFake are boxed as well, so their is-readers return null until set.
     */
    private Boolean isProhibitChat;
    private Boolean isFake;
    private String title;
    private String notice;
    private Integer roleType;
    private String coverUrl;
    private String countryPic;
    /**
     * The beautiful number's text, frame, icon and effect flag come as four separate fields;
     * beautifulNumberEffect is boxed and null until set.
     */
    private String beautifulNumber;
    private String beautifulNumberFrame;
    private String beautifulNumberIcon;
    private Boolean beautifulNumberEffect;
    private String themePic;
    private String themeName;
    /**
     * partyLevel comes with two icons: levelSimpleIcon and levelIcon are separate URLs, each null
     * until set.
     */
    private Integer partyLevel;
    private String levelSimpleIcon;
    private String levelIcon;
    /**
     * globalHatSwitch is an Integer while hatSwitch is a Boolean, so the two switches are read
     * differently.
     */
    private Integer globalHatSwitch;

    public Long getPartyId() {
        return partyId;
    }

    /**
     * partyId is a boxed Long, so unboxing it while null, for example by passing it to a long
     * parameter, throws NullPointerException.
     */
    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public Integer getMicModel() {
        return micModel;
    }

    public void setMicModel(Integer micModel) {
        this.micModel = micModel;
    }

    /**
     * Named isLock although it returns a Boolean; Gson maps the field by its name isLock, not by
     * this reader.
     */
    public Boolean isLock() {
        return isLock;
    }

    public void setLock(Boolean isLock) {
        this.isLock = isLock;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public boolean isNewPeople() {
        return isNewPeople;
    }

    public void setNewPeople(boolean isNewPeople) {
        this.isNewPeople = isNewPeople;
    }

    public Boolean isProhibitChat() {
        return isProhibitChat;
    }

    public void setProhibitChat(Boolean isProhibitChat) {
        this.isProhibitChat = isProhibitChat;
    }

    public Boolean isFake() {
        return isFake;
    }

    public void setFake(Boolean isFake) {
        this.isFake = isFake;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCountryPic() {
        return countryPic;
    }

    public void setCountryPic(String countryPic) {
        this.countryPic = countryPic;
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

    /**
     * Null until set, so reading it as a plain boolean needs a null check first.
     */
    public Boolean getBeautifulNumberEffect() {
        return beautifulNumberEffect;
    }

    public void setBeautifulNumberEffect(Boolean beautifulNumberEffect) {
        this.beautifulNumberEffect = beautifulNumberEffect;
    }

    public String getThemePic() {
        return themePic;
    }

    public void setThemePic(String themePic) {
        this.themePic = themePic;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public Integer getPartyLevel() {
        return partyLevel;
    }

    public void setPartyLevel(Integer partyLevel) {
        this.partyLevel = partyLevel;
    }

    public String getLevelSimpleIcon() {
        return levelSimpleIcon;
    }

    public void setLevelSimpleIcon(String levelSimpleIcon) {
        this.levelSimpleIcon = levelSimpleIcon;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public Integer getGlobalHatSwitch() {
        return globalHatSwitch;
    }

    public void setGlobalHatSwitch(Integer globalHatSwitch) {
        this.globalHatSwitch = globalHatSwitch;
    }

    public Integer getChatPartyRtcModel() {
        return chatPartyRtcModel;
    }

    public void setChatPartyRtcModel(Integer chatPartyRtcModel) {
        this.chatPartyRtcModel = chatPartyRtcModel;
    }

    public Boolean getShowJoinMember() {
        return showJoinMember;
    }

    public void setShowJoinMember(Boolean showJoinMember) {
        this.showJoinMember = showJoinMember;
    }

    /**
     * Returns the boxed isPartyNewPeople, which may be null, while isNewPeople() returns a
     * primitive.
     */
    public Boolean isPartyNewPeople() {
        return isPartyNewPeople;
    }

    public void setPartyNewPeople(Boolean isPartyNewPeople) {
        this.isPartyNewPeople = isPartyNewPeople;
    }

    public Integer getCurrentUserRole() {
        return currentUserRole;
    }

    public void setCurrentUserRole(Integer currentUserRole) {
        this.currentUserRole = currentUserRole;
    }

    public String getCategoryPic() {
        return categoryPic;
    }

    public void setCategoryPic(String categoryPic) {
        this.categoryPic = categoryPic;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Long getSerialId() {
        return serialId;
    }

    public void setSerialId(Long serialId) {
        this.serialId = serialId;
    }

    public String getThemeUuid() {
        return themeUuid;
    }

    public void setThemeUuid(String themeUuid) {
        this.themeUuid = themeUuid;
    }

    public String getPartySecret() {
        return partySecret;
    }

    public void setPartySecret(String partySecret) {
        this.partySecret = partySecret;
    }

    public Boolean getHatSwitch() {
        return hatSwitch;
    }

    public void setHatSwitch(Boolean hatSwitch) {
        this.hatSwitch = hatSwitch;
    }

    public Integer getShowCrushRank() {
        return showCrushRank;
    }

    public void setShowCrushRank(Integer showCrushRank) {
        this.showCrushRank = showCrushRank;
    }

    public Long getBackgroundUuid() {
        return backgroundUuid;
    }

    public void setBackgroundUuid(Long backgroundUuid) {
        this.backgroundUuid = backgroundUuid;
    }

    // ---- the room detail's extra fields (getPartyDetail's partyInfoData)
    private Integer memberApplyMode;
    /**
     * lockEnable, memberCount and memberLimit have no setters; Gson, which ChatRoomDetailBean uses
     * to rebuild this bean from its parcel, writes them straight to the fields.
     */
    private Integer lockEnable;
    /**
     * memberCount against memberLimit, for example 12 of 50, shows how full the member list is;
     * both are boxed and null until set.
     */
    private Integer memberCount;
    private Integer memberLimit;
    /**
     * A primitive, so it reads false until a reader fills it; it is the only field in this block
     * without a box.
     */
    private boolean bossMicAvailable;
    private Integer isShowBossMicSwitch;

    /** How users join as members: 0, 1 or 2 (the owner setting's join mode). */
    public Integer getMemberApplyMode() {
        return memberApplyMode;
    }

    /**
     * The only setter among the detail's extra fields; the others can be filled only by
     * reflection.
     */
    public void setMemberApplyMode(Integer memberApplyMode) {
        this.memberApplyMode = memberApplyMode;
    }

    /** 0: the room can't be locked with a password. */
    public Integer getLockEnable() {
        return lockEnable;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public Integer getMemberLimit() {
        return memberLimit;
    }

    /** The room's category and whether its owner may change it. */
    private String categoryId;
    /**
     * Boxed, so it is null until filled; testing it with Boolean.TRUE.equals avoids unboxing null.
     */
    private Boolean canChangeCategory;

    public String getCategoryId() {
        return categoryId;
    }

    public Boolean getCanChangeCategory() {
        return canChangeCategory;
    }

    public boolean getBossMicAvailable() {
        return bossMicAvailable;
    }

    /** 1: the owner may switch the boss seat. */
    public Integer getIsShowBossMicSwitch() {
        return isShowBossMicSwitch;
    }
}
