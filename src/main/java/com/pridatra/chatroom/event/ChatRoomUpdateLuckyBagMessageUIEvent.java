/*
 * Holds one int position; nothing bounds it, so a receiver that uses it as an index must check it
 * against its own list.
 */
package com.pridatra.chatroom.event;

public class ChatRoomUpdateLuckyBagMessageUIEvent {
    private int position;

    public ChatRoomUpdateLuckyBagMessageUIEvent() {
    }

    public ChatRoomUpdateLuckyBagMessageUIEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
