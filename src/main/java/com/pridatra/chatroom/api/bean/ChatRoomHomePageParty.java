package com.pridatra.chatroom.api.bean;

public class ChatRoomHomePageParty {
    private Long partyId;
    private String coverUrl;

    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
