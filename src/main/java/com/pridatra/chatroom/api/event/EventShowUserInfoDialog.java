/*
 * Event carrying userInfo as a single String rather than a structured object; it is null when
 * built with the empty constructor.
 */
package com.pridatra.chatroom.api.event;

public class EventShowUserInfoDialog {
    private String userInfo;

    public EventShowUserInfoDialog() {
    }

    public EventShowUserInfoDialog(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
