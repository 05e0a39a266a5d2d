/*
 * Wraps one EventChatRoomBlindGiftBean by reference; the no-argument constructor leaves it null,
 * so getGiftBean may return null.
 */
package com.pridatra.chatroom.event;

public class EventBlindEffectsBean {
    private EventChatRoomBlindGiftBean giftBean;

    public EventBlindEffectsBean() {
    }

    public EventBlindEffectsBean(EventChatRoomBlindGiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public EventChatRoomBlindGiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(EventChatRoomBlindGiftBean giftBean) {
        this.giftBean = giftBean;
    }
}
