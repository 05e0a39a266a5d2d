/*
 * Bundles a boxed mic mode with a message id, the uuid of the user who made the change and that
 * user's nickname; with no argument constructor it is filled only through setters.
 */
package com.pridatra.chatroom.event;

public class EventApplyMicModel {
    /**
     * Boxed, so null means the mode was never set, as distinct from any int value.
     */
    private Integer applyMicModel;
    private String msgId;
    private String changeUserUuid;
    private String nickName;

    public Integer getApplyMicModel() {
        return applyMicModel;
    }

    public void setApplyMicModel(Integer applyMicModel) {
        this.applyMicModel = applyMicModel;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getChangeUserUuid() {
        return changeUserUuid;
    }

    public void setChangeUserUuid(String changeUserUuid) {
        this.changeUserUuid = changeUserUuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
