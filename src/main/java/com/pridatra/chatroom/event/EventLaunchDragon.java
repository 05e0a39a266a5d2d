/*
 * Carries one long named dragonInfo, 0 by default; only the class separates it from
 * EventJoinDragon.
 */
package com.pridatra.chatroom.event;

public class EventLaunchDragon {
    private long dragonInfo;

    public EventLaunchDragon() {
    }

    public EventLaunchDragon(long dragonInfo) {
        this.dragonInfo = dragonInfo;
    }

    public long getDragonInfo() {
        return dragonInfo;
    }

    public void setDragonInfo(long dragonInfo) {
        this.dragonInfo = dragonInfo;
    }
}
