/*
 * Holds combo settings: a combo time and an on/off switch. Both are boxed, so each may be null.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomComboConfig {
    private Integer comboTime;
    private Boolean comboSwitch;

    public Integer getComboTime() {
        return comboTime;
    }

    public void setComboTime(Integer comboTime) {
        this.comboTime = comboTime;
    }

    public Boolean getComboSwitch() {
        return comboSwitch;
    }

    public void setComboSwitch(Boolean comboSwitch) {
        this.comboSwitch = comboSwitch;
    }
}
