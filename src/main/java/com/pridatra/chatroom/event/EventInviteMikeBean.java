/*
 * Carries one content string; getInviter returns that same field, so both getters always yield the
 * same value.
 */
package com.pridatra.chatroom.event;

public class EventInviteMikeBean {
    private String content;

    public EventInviteMikeBean() {
    }

    public EventInviteMikeBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInviter() {
            return content;
        }
}
