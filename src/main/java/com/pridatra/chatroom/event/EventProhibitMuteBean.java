/*
 * Pairs a prohibit flag with a content string, false and null by default.
 */
package com.pridatra.chatroom.event;

public class EventProhibitMuteBean {
    /**
     * Mirrors EventProhibitCameraBean field for field; the type alone separates them.
     */
    private boolean isProhibit;
    private String content;

    public EventProhibitMuteBean() {
    }

    public EventProhibitMuteBean(boolean isProhibit, String content) {
        this.isProhibit = isProhibit;
        this.content = content;
    }

    public boolean isProhibit() {
        return isProhibit;
    }

    public void setProhibit(boolean isProhibit) {
        this.isProhibit = isProhibit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
