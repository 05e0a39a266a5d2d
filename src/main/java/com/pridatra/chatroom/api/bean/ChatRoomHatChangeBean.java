package com.pridatra.chatroom.api.bean;

public class ChatRoomHatChangeBean {
    private Boolean wear;
    private String userUuid;
    private String effectsConfigId;
    private String hatPic;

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

    /** Whether the hat is put on (true) or taken off. */
    public Boolean getIsWear() {
        return wear;
    }

    /** The hat's picture, shown once its animation has played. */
    public String getHatPic() {
        return hatPic;
    }

    public void setHatPic(String hatPic) {
        this.hatPic = hatPic;
    }
}
