package com.pridatra.chatroom.event;

/**
 * 展示房间详情
 */
public final class EventShowRoomDetail {
}
