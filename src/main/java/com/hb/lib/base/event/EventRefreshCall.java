package com.hb.lib.base.event;

/** The user with this uuid was reported: refresh the call lists. */
public class EventRefreshCall {
    private final String uuid;

    public EventRefreshCall(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
