package com.pridatra.chatroom.event;

public class EventChatRoomSeatChange {
    private int micModel;

    public int getMicModel() {
        return micModel;
    }

    public void setMicModel(int micModel) {
        this.micModel = micModel;
    }
}
