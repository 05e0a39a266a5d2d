/*
 * Event carrying a user's role as an int.
 */
package com.pridatra.chatroom.event;

public class EventRoleBean {
    private int role;

    public EventRoleBean() {
    }

    public EventRoleBean(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Returns the same value as getRole, because both read the one role field.
     */
    public int getType() {
            return role;
        }
}
