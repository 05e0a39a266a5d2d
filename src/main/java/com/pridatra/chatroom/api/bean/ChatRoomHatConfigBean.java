/*
 * Holds a hat round's id (roundsUuid) and a status code; both are null until set, and this class
 * does not fix the status values.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomHatConfigBean {
    private String roundsUuid;
    private Integer status;

    public String getRoundsUuid() {
        return roundsUuid;
    }

    public void setRoundsUuid(String roundsUuid) {
        this.roundsUuid = roundsUuid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
