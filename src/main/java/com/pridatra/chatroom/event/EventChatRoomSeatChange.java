/*
 * Holds an owner name and an int mic model, filled only through setters since the class has just
 * the default constructor.
 */
package com.pridatra.chatroom.event;

public class EventChatRoomSeatChange {
    private String ownerName;
    private int micModel;

    public int getMicModel() {
        return micModel;
    }

    public void setMicModel(int micModel) {
        this.micModel = micModel;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
