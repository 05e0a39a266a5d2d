/*
 * Describes one reward: its type code and type name, its content name, picture and count, and its
 * duration as a number of days or a forever code.
 */
package com.pridatra.chatroom.api.bean;

public class ThemeRewardInfoBean {
    private Integer rewardType;
    private String pic;
    /**
     * The count is held as a String, not a number, so it is carried as text exactly as it was set.
     */
    private String count;
    private String rewardContentName;
    private String rewardTypeName;
    /**
     * Days and forever are separate boxed fields; either may be null, and this class does not
     * derive one from the other.
     */
    private Integer days;
    private Integer forever;

    public Integer getRewardType() {
        return rewardType;
    }

    public void setRewardType(Integer rewardType) {
        this.rewardType = rewardType;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRewardContentName() {
        return rewardContentName;
    }

    public void setRewardContentName(String rewardContentName) {
        this.rewardContentName = rewardContentName;
    }

    public String getRewardTypeName() {
        return rewardTypeName;
    }

    public void setRewardTypeName(String rewardTypeName) {
        this.rewardTypeName = rewardTypeName;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public Integer getForever() {
        return forever;
    }

    public void setForever(Integer forever) {
        this.forever = forever;
    }
}
