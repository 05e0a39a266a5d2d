package com.pridatra.chatroom.api.bean;

public class ChatRoomHatChangeBean {
    private String userUuid;
    private String effectsConfigId;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getEffectsConfigId() {
        return effectsConfigId;
    }

    public void setEffectsConfigId(String effectsConfigId) {
        this.effectsConfigId = effectsConfigId;
    }
}
