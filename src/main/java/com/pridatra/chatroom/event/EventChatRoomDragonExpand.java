/*
 * Holds one boolean expand flag, false unless set by the constructor or setExpand.
 */
package com.pridatra.chatroom.event;

public class EventChatRoomDragonExpand {
    private boolean expand;

    public EventChatRoomDragonExpand() {
    }

    public EventChatRoomDragonExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
