/*
 * One reward of a dragon challenge: its id, type, icon and name, all held as Strings. The type is
 * free text rather than an enum, so any check on it compares strings; each field is null until
 * set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonRewardsBean {
    private String rewardId;
    private String rewardType;
    private String icon;
    private String name;

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
