/*
 * Holds one int reason code, stored unchecked and 0 with the empty constructor.
 */
package com.pridatra.chatroom.event;

public class EventKickOutBean {
    private int reason;

    public EventKickOutBean() {
    }

    public EventKickOutBean(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
