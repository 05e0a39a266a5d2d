/*
 * Wraps a ChatRoomGameBean from the im.bean package by reference, so changes made to that bean
 * through other references show through getGameBean.
 */
package com.pridatra.chatroom.event;

public class EventChatRoomGameBean {
    private com.pridatra.chatroom.im.bean.ChatRoomGameBean gameBean;

    public EventChatRoomGameBean() {
    }

    public EventChatRoomGameBean(com.pridatra.chatroom.im.bean.ChatRoomGameBean gameBean) {
        this.gameBean = gameBean;
    }

    public com.pridatra.chatroom.im.bean.ChatRoomGameBean getGameBean() {
        return gameBean;
    }

    public void setGameBean(com.pridatra.chatroom.im.bean.ChatRoomGameBean gameBean) {
        this.gameBean = gameBean;
    }
}
