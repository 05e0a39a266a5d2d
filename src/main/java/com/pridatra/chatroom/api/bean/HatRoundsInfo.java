/*
 * Holds an end time and an isAlways code, both boxed, so either may be null when absent.
 */
package com.pridatra.chatroom.api.bean;

public class HatRoundsInfo {
    private Long endTime;
    private Integer isAlways;

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getIsAlways() {
        return isAlways;
    }

    public void setIsAlways(Integer isAlways) {
        this.isAlways = isAlways;
    }
}
