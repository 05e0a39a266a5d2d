package com.pridatra.chatroom.bean;

/**
 * 投诉类型的bean
 */
public final class ChatRoomGameFeedbackBean {
}
