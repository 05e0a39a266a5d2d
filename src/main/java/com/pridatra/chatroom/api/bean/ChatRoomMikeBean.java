/*
 * Values go in through setters or the six-argument constructor and come out through getters. Three
 * reads are derived: getHatBattleStart and isInPkMike turn a missing Boolean into false, and
 * supportDiy turns the Integer avatarFrameDiySupport into yes or no. Every other getter returns
 * what was stored, so unset fields read as null. userSeatNum (a String) and itemPosition (an
 * Integer) are separate fields, and setting one leaves the other as it was.
 */
package com.pridatra.chatroom.api.bean;

/**
 * A mic seat of the room: its position and lock, the user on it and what the seat shows for them.
 */
public class ChatRoomMikeBean {
    private String avatarFullPathSmall;
    private String avatar;
    private String nickName;
    /**
     * Stored as a String, so code that compares it with the Integer seatNum of ChatRoomMicLockBean
     * or ChatRoomMikeVo has to parse it first.
     */
    private String userSeatNum;
    private Integer itemPosition;
    private String sexType;
    private String uuid;
    private Integer roleType;
    /**
     * An Integer code here, whereas ChatRoomMikeVo keeps its isProhibitMike as a Boolean, so a
     * value cannot be copied between the two without a conversion.
     */
    private Integer isProhibitMike;
    private Integer isProhibitCamera;
    private Integer lockType;
    private String hatPic;
    private String hatPackageUuid;
    /**
     * Boxed, so a missing value can be stored as null; getHatBattleStart below returns it as a
     * primitive.
     */
    private Boolean hatBattleStart;
    private String avatarFrameUrl;
    private String avatarFrameIcon;
    /**
     * A Long here but a String in ChatRoomMikeVo, so moving the value between the two beans needs
     * a conversion.
     */
    private Long avatarFrameEffectsId;
    private String avatarFrameOverdue;
    private String avatarFrameDiyText;
    private Integer avatarFrameDiySupport;
    private String waveEffectsId;
    private Integer userBeautifulNumberLevel;
    private Long popularValue;
    private Boolean isInPkMike;
    private Long pkMikePoint;
    private Integer pkMikePointTop;
    private String netc1;
    private String netc2;

    /**
     * Leaves every field null, for setters or a parser to fill.
     */
    public ChatRoomMikeBean() {
    }

    /**
     * Sets only the six given fields. Avatar, itemPosition, roleType, lock, hat, frame, PK and all
     * the other fields stay null, so getHatBattleStart, isInPkMike and supportDiy all return false
     * for a bean built this way.
     */
    public ChatRoomMikeBean(String avatarFullPathSmall, String nickName, String userSeatNum, String sexType, String uuid, Integer isProhibitMike) {
        this.avatarFullPathSmall = avatarFullPathSmall;
        this.nickName = nickName;
        this.userSeatNum = userSeatNum;
        this.sexType = sexType;
        this.uuid = uuid;
        this.isProhibitMike = isProhibitMike;
    }

    public String getAvatarFullPathSmall() {
        return avatarFullPathSmall;
    }

    public void setAvatarFullPathSmall(String avatarFullPathSmall) {
        this.avatarFullPathSmall = avatarFullPathSmall;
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

    public String getUserSeatNum() {
        return userSeatNum;
    }

    public void setUserSeatNum(String userSeatNum) {
        this.userSeatNum = userSeatNum;
    }

    public Integer getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(Integer itemPosition) {
        this.itemPosition = itemPosition;
    }

    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public Integer getIsProhibitMike() {
        return isProhibitMike;
    }

    public void setIsProhibitMike(Integer isProhibitMike) {
        this.isProhibitMike = isProhibitMike;
    }

    public Integer getIsProhibitCamera() {
        return isProhibitCamera;
    }

    public void setIsProhibitCamera(Integer isProhibitCamera) {
        this.isProhibitCamera = isProhibitCamera;
    }

    public Integer getLockType() {
        return lockType;
    }

    public void setLockType(Integer lockType) {
        this.lockType = lockType;
    }

    public String getHatPic() {
        return hatPic;
    }

    public void setHatPic(String hatPic) {
        this.hatPic = hatPic;
    }

    public String getHatPackageUuid() {
        return hatPackageUuid;
    }

    public void setHatPackageUuid(String hatPackageUuid) {
        this.hatPackageUuid = hatPackageUuid;
    }

    /**
     * The setter accepts null but this getter returns a primitive, so an unset value and FALSE
     * both read as false, and a caller cannot tell a missing value from a false one.
     */
    public boolean getHatBattleStart() {
        return Boolean.TRUE.equals(hatBattleStart);
    }

    public void setHatBattleStart(Boolean hatBattleStart) {
        this.hatBattleStart = hatBattleStart;
    }

    public String getAvatarFrameUrl() {
        return avatarFrameUrl;
    }

    public void setAvatarFrameUrl(String avatarFrameUrl) {
        this.avatarFrameUrl = avatarFrameUrl;
    }

    public String getAvatarFrameIcon() {
        return avatarFrameIcon;
    }

    public void setAvatarFrameIcon(String avatarFrameIcon) {
        this.avatarFrameIcon = avatarFrameIcon;
    }

    public Long getAvatarFrameEffectsId() {
        return avatarFrameEffectsId;
    }

    public void setAvatarFrameEffectsId(Long avatarFrameEffectsId) {
        this.avatarFrameEffectsId = avatarFrameEffectsId;
    }

    public String getAvatarFrameOverdue() {
        return avatarFrameOverdue;
    }

    public void setAvatarFrameOverdue(String avatarFrameOverdue) {
        this.avatarFrameOverdue = avatarFrameOverdue;
    }

    public String getAvatarFrameDiyText() {
        return avatarFrameDiyText;
    }

    public void setAvatarFrameDiyText(String avatarFrameDiyText) {
        this.avatarFrameDiyText = avatarFrameDiyText;
    }

    public Integer getAvatarFrameDiySupport() {
        return avatarFrameDiySupport;
    }

    public void setAvatarFrameDiySupport(Integer avatarFrameDiySupport) {
        this.avatarFrameDiySupport = avatarFrameDiySupport;
    }

    public String getWaveEffectsId() {
        return waveEffectsId;
    }

    public void setWaveEffectsId(String waveEffectsId) {
        this.waveEffectsId = waveEffectsId;
    }

    public Integer getUserBeautifulNumberLevel() {
        return userBeautifulNumberLevel;
    }

    public void setUserBeautifulNumberLevel(Integer userBeautifulNumberLevel) {
        this.userBeautifulNumberLevel = userBeautifulNumberLevel;
    }

    public Long getPopularValue() {
        return popularValue;
    }

    public void setPopularValue(Long popularValue) {
        this.popularValue = popularValue;
    }

    /**
     * The getter returns a primitive boolean, while setInPkMike still takes the boxed value and
     * can store null, which then reads back as false.
     */
    public boolean isInPkMike() {
        return Boolean.TRUE.equals(isInPkMike);
    }

    public void setInPkMike(Boolean isInPkMike) {
        this.isInPkMike = isInPkMike;
    }

    public Long getPkMikePoint() {
        return pkMikePoint;
    }

    public void setPkMikePoint(Long pkMikePoint) {
        this.pkMikePoint = pkMikePoint;
    }

    public Integer getPkMikePointTop() {
        return pkMikePointTop;
    }

    public void setPkMikePointTop(Integer pkMikePointTop) {
        this.pkMikePointTop = pkMikePointTop;
    }

    public String getNetc1() {
        return netc1;
    }

    public void setNetc1(String netc1) {
        this.netc1 = netc1;
    }

    public String getNetc2() {
        return netc2;
    }

    public void setNetc2(String netc2) {
        this.netc2 = netc2;
    }

    /**
     * Only the exact value 1 counts: null, 0, 2 or any other number give false. The null check has
     * to come first, because comparing a null Integer with == 1 unboxes it and throws a
     * NullPointerException.
     */
    public boolean supportDiy() {
            return avatarFrameDiySupport != null && avatarFrameDiySupport == 1;
        }
}
