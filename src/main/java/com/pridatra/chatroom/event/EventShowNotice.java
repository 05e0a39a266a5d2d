package com.pridatra.chatroom.event;

/**
 * 展示房间公告
 */
public final class EventShowNotice {
}
