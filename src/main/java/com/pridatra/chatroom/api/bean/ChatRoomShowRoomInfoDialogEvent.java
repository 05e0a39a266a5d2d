/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomShowRoomInfoDialogEvent {
}
