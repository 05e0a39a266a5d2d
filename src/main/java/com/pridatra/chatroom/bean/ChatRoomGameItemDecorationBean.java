/*
 * Empty final class with no fields, methods or declared constructors.
 */
package com.pridatra.chatroom.bean;

public final class ChatRoomGameItemDecorationBean {
}
