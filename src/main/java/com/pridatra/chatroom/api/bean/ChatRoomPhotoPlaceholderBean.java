/*
 * Holds a placeholder's index; the no-argument constructor leaves it 0, and the other constructor
 * sets it directly.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomPhotoPlaceholderBean {
    private int index;

    public ChatRoomPhotoPlaceholderBean() {
    }

    public ChatRoomPhotoPlaceholderBean(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
