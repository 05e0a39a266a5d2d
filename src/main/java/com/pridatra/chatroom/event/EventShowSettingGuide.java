package com.pridatra.chatroom.event;

/**
 * 展示设置引导界面
 */
public final class EventShowSettingGuide {
}
