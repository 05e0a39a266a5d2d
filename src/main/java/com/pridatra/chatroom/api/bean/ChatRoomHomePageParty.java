/*
 * One party on the home page: its chat party id and cover URL, both null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomHomePageParty {
    private Long chatPartyId;
    private String coverUrl;

    public Long getChatPartyId() {
        return chatPartyId;
    }

    public void setChatPartyId(Long chatPartyId) {
        this.chatPartyId = chatPartyId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
