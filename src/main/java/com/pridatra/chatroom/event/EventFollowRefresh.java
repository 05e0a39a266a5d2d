/*
 * Pairs a user uuid with a follow flag, so one class covers both the followed and the unfollowed
 * case for that user.
 */
package com.pridatra.chatroom.event;

public class EventFollowRefresh {
    private String uuid;
    /**
     * false is also the default, so an instance whose flag was never set reads as not followed.
     */
    private boolean isFollow;

    public EventFollowRefresh() {
    }

    public EventFollowRefresh(String uuid, boolean isFollow) {
        this.uuid = uuid;
        this.isFollow = isFollow;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
