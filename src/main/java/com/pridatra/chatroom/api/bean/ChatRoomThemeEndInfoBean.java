/*
 * Names a theme activity by its uuid and title; both strings stay null until set, and no other
 * state of the activity is kept here.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomThemeEndInfoBean {
    private String actUuid;
    private String actTitle;

    public String getActUuid() {
        return actUuid;
    }

    public void setActUuid(String actUuid) {
        this.actUuid = actUuid;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }
}
