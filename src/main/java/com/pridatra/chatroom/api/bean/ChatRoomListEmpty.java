/*
 * Carries one int title for an empty-list entry; it stays zero unless the one-argument constructor
 * or the setter gives it a value.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomListEmpty {
    private int title;

    public ChatRoomListEmpty() {
    }

    public ChatRoomListEmpty(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
