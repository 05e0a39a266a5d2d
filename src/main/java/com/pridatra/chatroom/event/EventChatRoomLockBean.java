/*
 * Holds one locked flag, false by default; isLocked and setLocked read and write it.
 */
package com.pridatra.chatroom.event;

public class EventChatRoomLockBean {
    private boolean locked;

    public EventChatRoomLockBean() {
    }

    public EventChatRoomLockBean(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
