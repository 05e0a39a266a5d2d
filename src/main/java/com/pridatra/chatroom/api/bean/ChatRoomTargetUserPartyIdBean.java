/*
 * Wraps a single Long value that reads null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomTargetUserPartyIdBean {
    private Long value;

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
