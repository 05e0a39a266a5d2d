/*
 * Pairs a sender's user uuid string with a numeric record uuid. Both are plain fields that stay
 * null until their setters run.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomLuckyBagRainDetailBean {
    private String sendUserUuid;
    private Long recordUuid;

    public String getSendUserUuid() {
        return sendUserUuid;
    }

    public void setSendUserUuid(String sendUserUuid) {
        this.sendUserUuid = sendUserUuid;
    }

    public Long getRecordUuid() {
        return recordUuid;
    }

    public void setRecordUuid(Long recordUuid) {
        this.recordUuid = recordUuid;
    }
}
