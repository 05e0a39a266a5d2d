/*
 * Pairs a prohibit flag with a content string; the flag is false and the content null unless
 * given.
 */
package com.pridatra.chatroom.event;

public class EventProhibitCameraBean {
    /**
     * Same two fields as EventProhibitMuteBean; only the class tells the two apart.
     */
    private boolean isProhibit;
    private String content;

    public EventProhibitCameraBean() {
    }

    public EventProhibitCameraBean(boolean isProhibit, String content) {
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
