/*
 * Event carrying one running flag, which is false after the empty constructor.
 */
package com.pridatra.chatroom.api.event;

public class EventChatRoomCoinRainStatusBean {
    private boolean isRunning;

    public EventChatRoomCoinRainStatusBean() {
    }

    public EventChatRoomCoinRainStatusBean(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    /**
     * A second reader of the isRunning flag, so it always returns the same value as isRunning.
     */
    public boolean isRaining() {
            return isRunning;
        }
}
