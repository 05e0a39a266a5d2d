/*
 * Pairs a uuid string with a content string. Both stay null until their setters run.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomMikeRelationGuideBean {
    private String uuid;
    private String content;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
