/*
 * Immutable value passed from a member's card to whatever handles the chosen action: the action
 * string, the member's uuid and an optional Boolean flag, all fixed at construction.
 */
package com.pridatra.message.ui.officialgroup.event;

/**
 * An action picked on a group member's card ("close", "mute", "unmute", "set_manager", ...).
 */
public class UserCardActionEvent {
    private final String action;
    private final String userUuid;
    private final Boolean flag;

    public UserCardActionEvent(String action, String userUuid) {
        // Leaves flag null, so getFlag can return null.
        this(action, userUuid, null);
    }

    public UserCardActionEvent(String action, String userUuid, Boolean flag) {
        this.action = action;
        this.userUuid = userUuid;
        this.flag = flag;
    }

    public String getAction() {
        return action;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public Boolean getFlag() {
        return flag;
    }
}
