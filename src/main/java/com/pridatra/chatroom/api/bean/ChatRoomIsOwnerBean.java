package com.pridatra.chatroom.api.bean;

/** Whether the user owns a party room (isOwner 1) and which one. */
public class ChatRoomIsOwnerBean {
    private Integer isOwner;
    private Long partyId;

    /** 1 when the user owns a party room, else 0 (also when the answer has no value). */
    public int isOwner() {
        return isOwner == null ? 0 : isOwner;
    }

    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }
}
