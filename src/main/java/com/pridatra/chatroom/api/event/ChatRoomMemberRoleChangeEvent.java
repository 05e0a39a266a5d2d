/*
 * Event carrying a member's new int role; the empty constructor leaves the role at 0.
 */
package com.pridatra.chatroom.api.event;

public class ChatRoomMemberRoleChangeEvent {
    private int role;

    public ChatRoomMemberRoleChangeEvent() {
    }

    public ChatRoomMemberRoleChangeEvent(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
