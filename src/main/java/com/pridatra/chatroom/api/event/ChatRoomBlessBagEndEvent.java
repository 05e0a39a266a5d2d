/*
 * Marker type with no fields or methods; only its type carries meaning.
 */
package com.pridatra.chatroom.api.event;

public final class ChatRoomBlessBagEndEvent {
}
