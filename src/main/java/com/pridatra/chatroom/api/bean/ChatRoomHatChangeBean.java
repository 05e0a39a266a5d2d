package com.pridatra.chatroom.api.bean;

public class ChatRoomHatChangeBean {
    private Boolean wear;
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

    public Boolean getWear() {
        return wear;
    }

    public void setWear(Boolean wear) {
        this.wear = wear;
    }
}
