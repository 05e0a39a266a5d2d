/*
 * Pairs a user uuid with a gift URL, both strings set only through setters and null until then.
 */
package com.pridatra.chatroom.event;

public class EventNewUserGiftSend {
    private String userUuid;
    private String giftUrl;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}
