/*
 * Pairs a reward id with a reward type, both strings stored as given and null by default.
 */
package com.pridatra.chatroom.event;

public class EventDragonReward {
    private String rewardId;
    private String rewardType;

    public EventDragonReward() {
    }

    /**
     * The only way to set both values at once; nothing ties the type to the id or checks either
     * for null.
     */
    public EventDragonReward(String rewardId, String rewardType) {
        this.rewardId = rewardId;
        this.rewardType = rewardType;
    }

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
}
