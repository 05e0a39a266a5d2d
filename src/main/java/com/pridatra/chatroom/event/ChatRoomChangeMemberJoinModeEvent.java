/*
 * Carries a single boxed Integer mode, which stays null when the no-argument constructor is used
 * and setMode is never called.
 */
package com.pridatra.chatroom.event;

public class ChatRoomChangeMemberJoinModeEvent {
    private Integer mode;

    public ChatRoomChangeMemberJoinModeEvent() {
    }

    public ChatRoomChangeMemberJoinModeEvent(Integer mode) {
        this.mode = mode;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }
}
