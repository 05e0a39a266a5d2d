/*
 * Holds one prohibit flag only; unlike the camera and mute variants it carries no content text.
 */
package com.pridatra.chatroom.event;

public class EventProhibitChatBean {
    private boolean isProhibit;

    public EventProhibitChatBean() {
    }

    public EventProhibitChatBean(boolean isProhibit) {
        this.isProhibit = isProhibit;
    }

    public boolean isProhibit() {
        return isProhibit;
    }

    public void setProhibit(boolean isProhibit) {
        this.isProhibit = isProhibit;
    }
}
