/*
 * Event carrying a single rocket level. The no-argument constructor leaves it at 0 until
 * setRocketLevel runs.
 */
package com.pridatra.chatroom.event;

public class EventRocketLevel {
    private int rocketLevel;

    public EventRocketLevel() {
    }

    public EventRocketLevel(int rocketLevel) {
        this.rocketLevel = rocketLevel;
    }

    public int getRocketLevel() {
        return rocketLevel;
    }

    public void setRocketLevel(int rocketLevel) {
        this.rocketLevel = rocketLevel;
    }
}
