/*
 * Pairs a mute flag with a tip string; the flag is false and the tip null unless the two-argument
 * constructor or the setters supply them.
 */
package com.pridatra.chatroom.event;

public class EventChatRoomPhoneListener {
    private boolean isMute;
    private String tip;

    public EventChatRoomPhoneListener() {
    }

    public EventChatRoomPhoneListener(boolean isMute, String tip) {
        this.isMute = isMute;
        this.tip = tip;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
