/*
 * Pairs an icon string with a redirectUrl; both stay null until set, and the class neither checks
 * nor builds either URL.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomTaskFloatBean {
    private String icon;
    private String redirectUrl;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
