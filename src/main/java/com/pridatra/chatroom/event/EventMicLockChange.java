/*
 * Pairs a boxed seat number with a boxed lock status; both stay null until their setters run,
 * since there is no argument constructor.
 */
package com.pridatra.chatroom.event;

public class EventMicLockChange {
    private Integer seatNum;
    private Integer lockStatus;

    public Integer getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(Integer seatNum) {
        this.seatNum = seatNum;
    }

    public Integer getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Integer lockStatus) {
        this.lockStatus = lockStatus;
    }
}
