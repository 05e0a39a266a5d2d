/*
 * Holds one EventChatroomMsgDan as its data, filled by the one-argument constructor or by setData;
 * the no-argument constructor leaves data null until setData is called.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDanMuNormalMsgBean {
    private com.pridatra.chatroom.api.event.EventChatroomMsgDan data;

    public ChatRoomDanMuNormalMsgBean() {
    }

    public ChatRoomDanMuNormalMsgBean(com.pridatra.chatroom.api.event.EventChatroomMsgDan data) {
        this.data = data;
    }

    public com.pridatra.chatroom.api.event.EventChatroomMsgDan getData() {
        return data;
    }

    public void setData(com.pridatra.chatroom.api.event.EventChatroomMsgDan data) {
        this.data = data;
    }
}
