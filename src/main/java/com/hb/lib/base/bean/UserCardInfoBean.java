package com.hb.lib.base.bean;

import androidx.annotation.Keep;

/**
 * The other user's card as the chat page loads it: who they are (name, avatar, gender, age,
 * country, wealth level, real-person mark) and whether the male-newbie tag shows.
 */
@Keep
public class UserCardInfoBean {

    private String uuid;
    private String nickName;
    private String avatar;
    private String gender;
    private Integer age;
    private String countryUrl;
    private String countyName;
    private Integer wealthLevel;
    private String wealthLevelSmallIcon;
    private Boolean realPerson;
    private boolean isShowMaleNewbieTag;
    /** A new user (registered lately): the chat's title shows the new-user tag. */
    private boolean isNewPeople;

    public String getUuid() { return uuid; }
    public String getNickName() { return nickName; }
    public String getAvatar() { return avatar; }
    public String getGender() { return gender; }
    public Integer getAge() { return age; }
    public String getCountryUrl() { return countryUrl; }
    public String getCountyName() { return countyName; }
    public Integer getWealthLevel() { return wealthLevel; }
    public String getWealthLevelSmallIcon() { return wealthLevelSmallIcon; }
    public Boolean getRealPerson() { return realPerson; }
    public boolean isShowMaleNewbieTag() { return isShowMaleNewbieTag; }
    public boolean isNewPeople() { return isNewPeople; }
}
