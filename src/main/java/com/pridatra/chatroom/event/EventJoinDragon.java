/*
 * Carries one long named dragonInfo, 0 by default; it has the same shape as EventLaunchDragon.
 */
package com.pridatra.chatroom.event;

public class EventJoinDragon {
    private long dragonInfo;

    public EventJoinDragon() {
    }

    public EventJoinDragon(long dragonInfo) {
        this.dragonInfo = dragonInfo;
    }

    public long getDragonInfo() {
        return dragonInfo;
    }

    public void setDragonInfo(long dragonInfo) {
        this.dragonInfo = dragonInfo;
    }
}
