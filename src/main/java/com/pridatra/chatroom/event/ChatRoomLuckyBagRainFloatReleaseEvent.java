/*
 * Has no fields or methods; only the type of an instance carries meaning.
 */
package com.pridatra.chatroom.event;

public final class ChatRoomLuckyBagRainFloatReleaseEvent {
}
