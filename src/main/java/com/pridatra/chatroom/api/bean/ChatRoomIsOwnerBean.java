package com.pridatra.chatroom.api.bean;

public class ChatRoomIsOwnerBean {
    private Integer isOwner;
    private Long partyId;

    public Integer getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }
}
