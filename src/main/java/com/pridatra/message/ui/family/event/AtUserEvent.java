package com.pridatra.message.ui.family.event;

/** Adds an @ of the user to the group input. */
public class AtUserEvent {
    private final String uuid;
    private final String nickName;

    public AtUserEvent(String uuid, String nickName) {
        this.uuid = uuid;
        this.nickName = nickName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickName() {
        return nickName;
    }
}
