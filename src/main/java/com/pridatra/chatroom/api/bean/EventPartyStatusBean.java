/*
 * Event carrying one int status code; the empty constructor leaves it at 0.
 */
package com.pridatra.chatroom.api.bean;

public class EventPartyStatusBean {
    private int status;

    public EventPartyStatusBean() {
    }

    public EventPartyStatusBean(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
