/*
 * Event carrying a target url string; the no-argument constructor leaves it null until
 * setTargetUrl is called.
 */
package com.pridatra.chatroom.api.bean;

public class EventChatRoomMinimize {
    private String targetUrl;

    public EventChatRoomMinimize() {
    }

    public EventChatRoomMinimize(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
