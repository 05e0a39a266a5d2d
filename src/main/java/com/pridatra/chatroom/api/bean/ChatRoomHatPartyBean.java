/*
 * Carries one party id, a boxed Long that is null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomHatPartyBean {
    private Long partyId;

    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }
}
