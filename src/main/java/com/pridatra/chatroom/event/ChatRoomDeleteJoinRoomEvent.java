/*
 * Pairs a ChatRoomListBean room entry with a View; both are held exactly as given and are null
 * after the no-argument constructor.
 */
package com.pridatra.chatroom.event;

public class ChatRoomDeleteJoinRoomEvent {
    private com.pridatra.chatroom.api.bean.ChatRoomListBean bean;
    /**
     * The View is kept by reference, so while this object is reachable that View and its Context
     * stay reachable too.
     */
    private android.view.View anchorView;

    public ChatRoomDeleteJoinRoomEvent() {
    }

    public ChatRoomDeleteJoinRoomEvent(com.pridatra.chatroom.api.bean.ChatRoomListBean bean, android.view.View anchorView) {
        this.bean = bean;
        this.anchorView = anchorView;
    }

    public com.pridatra.chatroom.api.bean.ChatRoomListBean getBean() {
        return bean;
    }

    public void setBean(com.pridatra.chatroom.api.bean.ChatRoomListBean bean) {
        this.bean = bean;
    }

    public android.view.View getAnchorView() {
        return anchorView;
    }

    public void setAnchorView(android.view.View anchorView) {
        this.anchorView = anchorView;
    }
}
