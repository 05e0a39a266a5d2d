/*
 * Pairs a type string with a content string; both are stored as given, with no validation of
 * either value.
 */
package com.pridatra.chatroom.event;

public class EventChatMsgLocal {
    private String type;
    private String content;

    public EventChatMsgLocal() {
    }

    public EventChatMsgLocal(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
