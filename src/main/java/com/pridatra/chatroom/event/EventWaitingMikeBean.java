/*
 * Event carrying a waiting-mic count as an int, which is 0 when built without arguments.
 */
package com.pridatra.chatroom.event;

public class EventWaitingMikeBean {
    private int count;

    public EventWaitingMikeBean() {
    }

    public EventWaitingMikeBean(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
