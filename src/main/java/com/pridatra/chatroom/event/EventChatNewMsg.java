/*
 * Carries a single int count, 0 by default; nothing prevents a negative value.
 */
package com.pridatra.chatroom.event;

public class EventChatNewMsg {
    private int count;

    public EventChatNewMsg() {
    }

    public EventChatNewMsg(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
