/*
 * Event carrying the room's seats as a list of ChatRoomMikeBean entries.
 */
package com.pridatra.chatroom.event;

public class EventSeatListBean {
    /**
     * Starts as an empty list. The constructor and setter replace the reference as given, and the
     * getter hands back that same list.
     */
    private java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> seatList = new java.util.ArrayList<>();

    public EventSeatListBean() {
    }

    public EventSeatListBean(java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> seatList) {
        this.seatList = seatList;
    }

    public java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> getSeatList() {
        return seatList;
    }

    public void setSeatList(java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> seatList) {
        this.seatList = seatList;
    }
}
