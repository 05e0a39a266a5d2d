/*
 * Holds three Boolean flags for mike, chat and admin state, each null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomProhibitBean {
    private Boolean isProhibitMike;
    private Boolean isProhibitChat;
    private Boolean isAdmin;

    /**
     * Returns the boxed Boolean, so using it directly in an if condition throws
     * NullPointerException while the field is still null.
     */
    public Boolean isProhibitMike() {
        return isProhibitMike;
    }

    public void setProhibitMike(Boolean isProhibitMike) {
        this.isProhibitMike = isProhibitMike;
    }

    public Boolean isProhibitChat() {
        return isProhibitChat;
    }

    public void setProhibitChat(Boolean isProhibitChat) {
        this.isProhibitChat = isProhibitChat;
    }

    public Boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }
}
