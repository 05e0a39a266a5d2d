/*
 * Event reporting a new chatPartyRtcModel value for the room, the same setting ChatRoomHelper
 * stores, together with an isNeedRequest flag.
 */
package com.pridatra.chatroom.event;

public class EventRtcModelChange {
    private int chatPartyRtcModel;
    private boolean isNeedRequest;

    public EventRtcModelChange() {
    }

    public EventRtcModelChange(int chatPartyRtcModel, boolean isNeedRequest) {
        this.chatPartyRtcModel = chatPartyRtcModel;
        this.isNeedRequest = isNeedRequest;
    }

    public int getChatPartyRtcModel() {
        return chatPartyRtcModel;
    }

    public void setChatPartyRtcModel(int chatPartyRtcModel) {
        this.chatPartyRtcModel = chatPartyRtcModel;
    }

    /**
     * Reads the isNeedRequest flag. It is false when the event is built with the no-argument
     * constructor.
     */
    public boolean isNeedRequest() {
        return isNeedRequest;
    }

    public void setNeedRequest(boolean isNeedRequest) {
        this.isNeedRequest = isNeedRequest;
    }
}
