/*
 * Pairs a uid string with an int volume; a plain mutable holder whose volume reads 0 and uid null
 * until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomVolumeInfo {
    private String uid;
    private int volume;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
