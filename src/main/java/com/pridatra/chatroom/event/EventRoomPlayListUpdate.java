/*
 * Carries a single public, mutable int updateCode, set by the constructor.
 */
package com.pridatra.chatroom.event;

/**
 * 房间播放列表更新事件
 */
public class EventRoomPlayListUpdate {
    public EventRoomPlayListUpdate(int updateCode) {
        this.updateCode = updateCode;
    }

    public int updateCode;
}
