/*
 * Wraps one EventChatRoomGiftBean, stored by reference and left null by the no-argument
 * constructor, so getGiftBean may return null.
 */
package com.pridatra.chatroom.event;

public class ChatRoomGiftFloatEvent {
    private EventChatRoomGiftBean giftBean;

    public ChatRoomGiftFloatEvent() {
    }

    public ChatRoomGiftFloatEvent(EventChatRoomGiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public EventChatRoomGiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(EventChatRoomGiftBean giftBean) {
        this.giftBean = giftBean;
    }
}
