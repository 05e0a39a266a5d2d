/*
 * Wraps the user's arrow info by reusing ChatRoomDragonShootKillBean.ArrowInfos; arrowInfos is
 * null until setArrowInfos runs.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonUserArrowBean {
    private ChatRoomDragonShootKillBean.ArrowInfos arrowInfos;

    public ChatRoomDragonShootKillBean.ArrowInfos getArrowInfos() {
        return arrowInfos;
    }

    public void setArrowInfos(ChatRoomDragonShootKillBean.ArrowInfos arrowInfos) {
        this.arrowInfos = arrowInfos;
    }
}
