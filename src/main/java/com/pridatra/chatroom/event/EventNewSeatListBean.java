/*
 * Holds a list of ChatRoomMikeBean seats, starting as an empty ArrayList.
 */
package com.pridatra.chatroom.event;

public class EventNewSeatListBean {
    private java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> seatList = new java.util.ArrayList<>();

    public EventNewSeatListBean() {
    }

    /**
     * Keeps the given list itself rather than a copy, and a null argument replaces the empty
     * default with null.
     */
    public EventNewSeatListBean(java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> seatList) {
        this.seatList = seatList;
    }

    public java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> getSeatList() {
        return seatList;
    }

    public void setSeatList(java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> seatList) {
        this.seatList = seatList;
    }
}
