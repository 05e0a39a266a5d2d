/*
 * Carries one round uuid as a string; it is null with the no-argument constructor and stored
 * unchecked otherwise.
 */
package com.pridatra.chatroom.event;

public class EventChatRoomHatResult {
    private String roundsUuid;

    public EventChatRoomHatResult() {
    }

    public EventChatRoomHatResult(String roundsUuid) {
        this.roundsUuid = roundsUuid;
    }

    public String getRoundsUuid() {
        return roundsUuid;
    }

    public void setRoundsUuid(String roundsUuid) {
        this.roundsUuid = roundsUuid;
    }
}
