/*
 * Event with no fields, so its type alone carries the message.
 */
package com.pridatra.chatroom.event;

public class EventShowTaskGuideTip {
}
