/*
 * Declares no fields or methods; an instance conveys only its type.
 */
package com.pridatra.chatroom.event;

public final class ChatRoomCreateThemeEvent {
}
