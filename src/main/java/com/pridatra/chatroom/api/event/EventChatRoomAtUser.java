/*
 * Event naming a user by uuid and display name; it is built with both values or filled through the
 * setters.
 */
package com.pridatra.chatroom.api.event;

public class EventChatRoomAtUser {
    private String userUuid;
    private String userName;

    public EventChatRoomAtUser() {
    }

    public EventChatRoomAtUser(String userUuid, String userName) {
        this.userUuid = userUuid;
        this.userName = userName;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the same userName as getUserName and adds no other data.
     */
    public String getUser() {
            return userName;
        }
}
