/*
 * Event class with no fields; the type itself is the signal that subscribers react to.
 */
package com.pridatra.chatroom.api.event;

public class ChatRoomShowHallHotFirstGuideEvent {
}
