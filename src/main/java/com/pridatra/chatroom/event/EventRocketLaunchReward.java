/*
 * Reward event for a rocket launch, keyed by batch number and rocket level.
 * ChatGiftPlayHelper.addRocketLaunch builds one from the launch bean and posts it on XEventBus.
 */
package com.pridatra.chatroom.event;

public class EventRocketLaunchReward {
    private String batchNo;
    private int rocketLevel;

    public EventRocketLaunchReward() {
    }

    /**
     * Takes both values at once. The no-argument constructor leaves batchNo null and rocketLevel
     * 0.
     */
    public EventRocketLaunchReward(String batchNo, int rocketLevel) {
        this.batchNo = batchNo;
        this.rocketLevel = rocketLevel;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getRocketLevel() {
        return rocketLevel;
    }

    public void setRocketLevel(int rocketLevel) {
        this.rocketLevel = rocketLevel;
    }
}
