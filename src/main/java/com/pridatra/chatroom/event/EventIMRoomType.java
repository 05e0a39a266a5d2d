/*
 * Holds party type, mic model and game id all as strings, unlike EventChatRoomChangeType, which
 * keeps numbers, so a receiver must parse them; only setters fill it.
 */
package com.pridatra.chatroom.event;

public class EventIMRoomType {
    private String partyType;
    private String micModel;
    private String gameId;

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public String getMicModel() {
        return micModel;
    }

    public void setMicModel(String micModel) {
        this.micModel = micModel;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
