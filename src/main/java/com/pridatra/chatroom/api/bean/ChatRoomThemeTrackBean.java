/*
 * Holds a theme id string, an activity type and an isHaveActivity code, set either through the
 * three-argument constructor or through the setters. The no-argument constructor leaves all three
 * null.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomThemeTrackBean {
    private String themeId;
    private Integer activityType;
    /**
     * An Integer code rather than a Boolean; the class gives no meaning to its values.
     */
    private Integer isHaveActivity;

    public ChatRoomThemeTrackBean() {
    }

    public ChatRoomThemeTrackBean(String themeId, Integer activityType, Integer isHaveActivity) {
        this.themeId = themeId;
        this.activityType = activityType;
        this.isHaveActivity = isHaveActivity;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public Integer getIsHaveActivity() {
        return isHaveActivity;
    }

    public void setIsHaveActivity(Integer isHaveActivity) {
        this.isHaveActivity = isHaveActivity;
    }
}
