/*
 * Declares no fields, so its type is the whole of its content.
 */
package com.pridatra.chatroom.event;

public class EventHideChatMicManagerDialog {
}
