/*
 * Names an action by string, with an optional data string beside it.
 */
package com.pridatra.chatroom.event;

public class EventChatRoomOperate {
    private String action;
    private String data;

    public EventChatRoomOperate() {
    }

    /**
     * The one-argument form leaves data null, so a receiver must accept a null payload for actions
     * built this way.
     */
    public EventChatRoomOperate(String action) {
        this.action = action;
    }

    public EventChatRoomOperate(String action, String data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
