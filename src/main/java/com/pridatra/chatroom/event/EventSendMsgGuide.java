/*
 * Event carrying a message-guide type as an int, which is 0 with the no-argument constructor.
 */
package com.pridatra.chatroom.event;

public class EventSendMsgGuide {
    private int type;

    public EventSendMsgGuide() {
    }

    public EventSendMsgGuide(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
