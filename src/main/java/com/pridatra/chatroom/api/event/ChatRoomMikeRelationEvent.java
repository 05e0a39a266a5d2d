/*
 * Event about a relation: a relation uuid, a boxed relation type code and a content string, each
 * null until set through its setter.
 */
package com.pridatra.chatroom.api.event;

public class ChatRoomMikeRelationEvent {
    private String relationUuid;
    private Integer relationType;
    private String content;

    public String getRelationUuid() {
        return relationUuid;
    }

    public void setRelationUuid(String relationUuid) {
        this.relationUuid = relationUuid;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
