/*
 * Pairs a batch number string with an int rocket level; both come only from setters, and the level
 * reads 0 until set.
 */
package com.pridatra.chatroom.event;

public class EventRocketLaunchBean {
    private String batchNo;
    private int rocketLevel;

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
