/*
 * Carries a single emotionUrl string, which stays null until setEmotionUrl is called.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomNewUserMicEmotionGuideBean {
    private String emotionUrl;

    public String getEmotionUrl() {
        return emotionUrl;
    }

    public void setEmotionUrl(String emotionUrl) {
        this.emotionUrl = emotionUrl;
    }
}
