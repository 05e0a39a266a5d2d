/*
 * Event carrying one user uuid; the empty constructor leaves it null, so readers should allow for
 * a missing id.
 */
package com.pridatra.chatroom.api.event;

public class EventShowUserCardByDragonResult {
    private String userUuid;

    public EventShowUserCardByDragonResult() {
    }

    public EventShowUserCardByDragonResult(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
