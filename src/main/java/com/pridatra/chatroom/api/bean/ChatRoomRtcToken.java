/*
 * Holds the token, app id and channel name of the room's RTC token, which are the values
 * ChatRoomRtcTokenInfoBean's Base64 rtcToken text decodes into; all three stay null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomRtcToken {
    private String token;
    private String appId;
    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
