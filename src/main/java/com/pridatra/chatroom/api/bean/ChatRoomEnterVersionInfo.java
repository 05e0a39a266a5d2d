/*
 * Pairs a type string with a version number; version is a boxed Integer, so it is null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomEnterVersionInfo {
    private String type;
    private Integer version;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
