/*
 * Bean holding a rocket's progress: whether it shows, an amount, a count of times, a date string
 * and the level.
 */
package com.pridatra.chatroom.event;

public class EventRocketProcessBean {
    /**
     * Every field is a boxed type with no initial value, so each getter returns null until its
     * setter runs. Unboxing isShow or amount needs a null check first.
     */
    private Boolean isShow;
    private Long amount;
    private Integer times;
    private String date;
    /** The rocket's level (the banner reports 1 when the server sends none). */
    private Integer rocketLevel;

    public Integer getRocketLevel() {
        return rocketLevel;
    }

    public Boolean isShow() {
        return isShow;
    }

    public void setShow(Boolean isShow) {
        this.isShow = isShow;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
