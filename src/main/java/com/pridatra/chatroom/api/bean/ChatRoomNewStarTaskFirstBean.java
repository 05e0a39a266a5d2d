/*
 * Holds one Boolean flag, first, which stays null until setFirst is called.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomNewStarTaskFirstBean {
    private Boolean first;

    public Boolean getFirst() {
        return first;
    }

    public void setFirst(Boolean first) {
        this.first = first;
    }
}
