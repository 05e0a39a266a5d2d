/*
 * Pairs an int state with a message id; state is stored unchecked and reads 0, and msgId null,
 * after the no-argument constructor.
 */
package com.pridatra.chatroom.event;

public class EventChatRoomBossMicStatus {
    private int state;
    private String msgId;

    public EventChatRoomBossMicStatus() {
    }

    public EventChatRoomBossMicStatus(int state, String msgId) {
        this.state = state;
        this.msgId = msgId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
