/*
 * Holds a list of ChatRoomMikeBean entries, initialised to an empty ArrayList.
 */
package com.pridatra.chatroom.event;

public class EventManagerListBean {
    private java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> managerList = new java.util.ArrayList<>();

    public EventManagerListBean() {
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list are seen here.
     */
    public EventManagerListBean(java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> managerList) {
        this.managerList = managerList;
    }

    public java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> getManagerList() {
        return managerList;
    }

    public void setManagerList(java.util.List<com.pridatra.chatroom.api.bean.ChatRoomMikeBean> managerList) {
        this.managerList = managerList;
    }
}
