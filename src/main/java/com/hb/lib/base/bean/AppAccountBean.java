/*
 * Holds an account profile as a mutable bean extending AccountBaseBean, and get() fetches the
 * stored instance through AccountHelper by class. Most members are plain getters and setters over
 * private fields. A few checks are derived from fields: isArArea reads the area info, isFemale
 * passes the inherited sex type to SexTypeUtils, isLiveDetectionAuthType tests the authentication
 * type string, and isVipCheck tests the member level. toString prints the fields but leaves out
 * authenticationType, userNobleInfo and partyHallAbResult.
 */
package com.hb.lib.base.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hb.lib.base.utils.SexTypeUtils;

import hb.common.bean.AccountBaseBean;
import hb.common.data.AccountHelper;

public class AppAccountBean extends AccountBaseBean {
    /**
     * For boolean fields with an "is" prefix, JavaBeans naming gives accessors such as
     * isRealPerson and setRealPerson a property named realPerson, while the field itself is
     * isRealPerson. Mapping by field name and mapping by accessor therefore see different names,
     * so keep both in mind when renaming.
     */
    private boolean isRealPerson;

    private boolean isAvatarValid;// 头像审核状态，true：通过

    private String zoneCode;

    private int age;

    private String userId;

    private boolean active;

    private int role;

    private boolean isNewUser;

    private boolean isBindMobile;

    /**
     * Starts as an empty string rather than null, so getCountry returns non-null unless setCountry
     * stores null.
     */
    private String country = "";

    private String realAvatar;

    private int wealthLevel;

    private String wealthLevelLargeIcon;

    private String wealthLevelName;

    private String wealthLevelSmallIcon;

    private boolean hasBeenRecharged;//是否充值过，默认false

    private GoodsInfoBean configDTO;// 当前使用的商品信息

    private GoodsExtraInfoBean configExtraInfoBean;// 用户扩展信息

    /**
     * Flag returned by isVip. It is separate from isVipCheck, which derives VIP status from
     * memberLevelId, so the two can disagree when only one of them is set.
     */
    private boolean isVip;

    private int memberLevelId;

    private long createTime;

    private long activationTime;

    private int charmLevel;

    private String charmLevelSmallIcon;// 魅力等级小图标

    private String familyUuid;// 家族uuid

    private boolean isGuildMember;// 是否是公会成员

    private AreaInfo areaInfo;// 地址信息

    private UserBeautifulNumberBean userBeautifulNumber;

    /**
     * Marked nullable here and on its getter; the setter stores whatever it receives without a
     * check.
     */
    private @Nullable MineUserAuthInfoBean userAuthInfo;

    private String tribeUuid;// BD uuid

    private String tribeName;// BD name

    private boolean newManGuideMark;

    private boolean screenshotFlag; //是否禁止截屏

    private @Nullable UserNobleInfoBean userNobleInfo;// 贵族信息

    private boolean partyHallAbResult;

    /**
     * Passes the AccountHelper lookup for this class straight through; no null check or default is
     * added here.
     */
    public static AppAccountBean get() {
        return AccountHelper.getAccount(AppAccountBean.class);
    }

    public long getActivationTime() {
        return activationTime;
    }

    /**
     * 获取年龄
     */
    public int getAge() {
        return age;
    }

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    /**
     * 认证类型
     */
    public String getAuthenticationType() {
        return authenticationType;
    }

    /**
     * Declared among the methods, but like the other fields it is written only by its setter and
     * read by getAuthenticationType and isLiveDetectionAuthType.
     */
    private String authenticationType;

    /**
     * 魅力等级id
     */
    public int getCharmLevel() {
        return charmLevel;
    }

    /**
     * 魅力等级小图标
     */
    public String getCharmLevelSmallIcon() {
        return charmLevelSmallIcon;
    }

    public GoodsInfoBean getConfigDTO() {
        return configDTO;
    }

    public GoodsExtraInfoBean getConfigExtraInfoBean() {
        return configExtraInfoBean;
    }

    public String getCountry() {
        return country;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * 家族uuid
     */
    public String getFamilyUuid() {
        return familyUuid;
    }

    /**
     * 获取会员等级id
     */
    public int getMemberLevelId() {
        return memberLevelId;
    }

    public String getRealAvatar() {
        return realAvatar;
    }

    public int getRole() {
        return role;
    }

    /**
     * BD name
     */
    public String getTribeName() {
        return tribeName;
    }

    /**
     * BD uuid
     */
    public String getTribeUuid() {
        return tribeUuid;
    }

    @Nullable
    public MineUserAuthInfoBean getUserAuthInfo() {
        return userAuthInfo;
    }

    public UserBeautifulNumberBean getUserBeautifulNumber() {
        return userBeautifulNumber;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 贵族等级信息(注意是否为null)
     */
    @Nullable
    public UserNobleInfoBean getUserNobleInfo() {
        return userNobleInfo;
    }

    /**
     * 获取用户财富等级id
     */
    public int getWealthLevel() {
        return wealthLevel;
    }

    /**
     * 用户财富等级大图标
     */
    public String getWealthLevelLargeIcon() {
        return wealthLevelLargeIcon;
    }

    /**
     * 获取用户财富等级名称
     */
    public String getWealthLevelName() {
        return wealthLevelName;
    }

    /**
     * 获取用户财富等级小图标
     */
    public String getWealthLevelSmallIcon() {
        return wealthLevelSmallIcon;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * 是否ARC地区用户
     */
    public boolean isArArea() {
        // Checks areaInfo for null before reading its area, then compares the area with "ARC"
        // through TextUtils.equals. A null area gives false without an exception, and the match is
        // case-sensitive, so "arc" also gives false.
        return this.getAreaInfo() != null && TextUtils.equals(getAreaInfo().getArea(), "ARC");
    }

    /**
     * @return true：头像审核通过
     */
    public boolean isAvatarValid() {
        return isAvatarValid;
    }

    /**
     * 绑定手机号，返回：true，已绑定
     */
    public boolean isBindMobile() {
        return isBindMobile;
    }

    /**
     * 是否是女性
     */
    public boolean isFemale() {
        // getSexType is inherited from AccountBaseBean; which sex values count as female is
        // decided by SexTypeUtils, not here.
        return SexTypeUtils.isFemale(getSexType());
    }

    public boolean isGuildMember() {
        return isGuildMember;
    }

    public boolean isHasBeenRecharged() {
        return hasBeenRecharged;
    }

    /**
     * 是否是活体认证类型
     *
     * @return true 活体检测认证
     */
    public boolean isLiveDetectionAuthType() {
        // True only for the exact string "2". TextUtils.equals returns false rather than throwing
        // when authenticationType was never set.
        return TextUtils.equals("2", authenticationType);
    }

    public boolean isNewManGuideMark() {
        return newManGuideMark;
    }

    /**
     * 是否是新用户
     */
    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isPartyHallAbResult() {
        return partyHallAbResult;
    }

    /**
     * 是否通过真人认证:真（true） 假（false)
     */
    public boolean isRealPerson() {
        return isRealPerson;
    }

    public boolean isScreenshotFlag() {
        return screenshotFlag;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * 是否为VIP
     */
    public boolean isVipCheck() {
        // Derived from the level id alone, apart from the isVip flag. For example, memberLevelId 3
        // gives true, while 0 or any negative id gives false.
        return memberLevelId > 0;
    }

    public void setActivationTime(long activationTime) {
        this.activationTime = activationTime;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAreaInfo(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }

    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    public void setAvatarValid(boolean avatarValid) {
        isAvatarValid = avatarValid;
    }

    public void setBindMobile(boolean bindMobile) {
        isBindMobile = bindMobile;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setCharmLevelSmallIcon(String charmLevelSmallIcon) {
        this.charmLevelSmallIcon = charmLevelSmallIcon;
    }

    public void setConfigDTO(GoodsInfoBean configDTO) {
        this.configDTO = configDTO;
    }

    public void setConfigExtraInfoBean(GoodsExtraInfoBean configExtraInfoBean) {
        this.configExtraInfoBean = configExtraInfoBean;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFamilyUuid(String familyUuid) {
        this.familyUuid = familyUuid;
    }

    public void setGuildMember(boolean guildMember) {
        isGuildMember = guildMember;
    }

    public void setHasBeenRecharged(boolean hasBeenRecharged) {
        this.hasBeenRecharged = hasBeenRecharged;
    }

    public void setMemberLevelId(int memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public void setNewManGuideMark(boolean newManGuideMark) {
        this.newManGuideMark = newManGuideMark;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setPartyHallAbResult(boolean partyHallAbResult) {
        this.partyHallAbResult = partyHallAbResult;
    }

    public void setRealAvatar(String realAvatar) {
        this.realAvatar = realAvatar;
    }

    public void setRealPerson(boolean realPerson) {
        isRealPerson = realPerson;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setScreenshotFlag(boolean screenshotFlag) {
        this.screenshotFlag = screenshotFlag;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public void setTribeUuid(String tribeUuid) {
        this.tribeUuid = tribeUuid;
    }

    public void setUserAuthInfo(MineUserAuthInfoBean userAuthInfo) {
        this.userAuthInfo = userAuthInfo;
    }

    public void setUserBeautifulNumber(UserBeautifulNumberBean userBeautifulNumber) {
        this.userBeautifulNumber = userBeautifulNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNobleInfo(UserNobleInfoBean userNobleInfo) {
        this.userNobleInfo = userNobleInfo;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public void setWealthLevelLargeIcon(String wealthLevelLargeIcon) {
        this.wealthLevelLargeIcon = wealthLevelLargeIcon;
    }

    public void setWealthLevelName(String wealthLevelName) {
        this.wealthLevelName = wealthLevelName;
    }

    public void setWealthLevelSmallIcon(String wealthLevelSmallIcon) {
        this.wealthLevelSmallIcon = wealthLevelSmallIcon;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    @Override
    public String toString() {
        // Joins field values by string concatenation, so an unset string prints as null and nested
        // beans use their own toString. Quoting separates empty from unset: an unset country
        // prints country='' while an unset realAvatar prints realAvatar='null'.
        return "AppAccountBean{" +
                "isRealPerson=" + isRealPerson +
                ", isAvatarValid=" + isAvatarValid +
                ", zoneCode='" + zoneCode + '\'' +
                ", age=" + age +
                ", userId='" + userId + '\'' +
                ", active=" + active +
                ", role=" + role +
                ", isNewUser=" + isNewUser +
                ", isBindMobile=" + isBindMobile +
                ", country='" + country + '\'' +
                ", realAvatar='" + realAvatar + '\'' +
                ", wealthLevel=" + wealthLevel +
                ", wealthLevelLargeIcon='" + wealthLevelLargeIcon + '\'' +
                ", wealthLevelName='" + wealthLevelName + '\'' +
                ", wealthLevelSmallIcon='" + wealthLevelSmallIcon + '\'' +
                ", hasBeenRecharged=" + hasBeenRecharged +
                ", configDTO=" + configDTO +
                ", configExtraInfoBean=" + configExtraInfoBean +
                ", isVip=" + isVip +
                ", memberLevelId=" + memberLevelId +
                ", createTime=" + createTime +
                ", activationTime=" + activationTime +
                ", charmLevel=" + charmLevel +
                ", charmLevelSmallIcon='" + charmLevelSmallIcon + '\'' +
                ", familyUuid='" + familyUuid + '\'' +
                ", isGuildMember=" + isGuildMember +
                ", areaInfo=" + areaInfo +
                ", userBeautifulNumber=" + userBeautifulNumber +
                ", userAuthInfo=" + userAuthInfo +
                ", tribeUuid='" + tribeUuid + '\'' +
                ", tribeName='" + tribeName + '\'' +
                ", newManGuideMark=" + newManGuideMark +
                ", screenshotFlag=" + screenshotFlag +
                '}';
    }
}
