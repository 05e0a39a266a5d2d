/*
 * The host's figures, held in ChatRoomDetailBean.hostData: a redirect URL, the amount spent, the
 * online count and the hours the room was open. All four are Strings, so any arithmetic on them
 * needs parsing first.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomHostDataBean {
    private String redirectUrl;
    private String costAmount;
    private String onlineNum;
    private String openRoomHour;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(String costAmount) {
        this.costAmount = costAmount;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getOpenRoomHour() {
        return openRoomHour;
    }

    public void setOpenRoomHour(String openRoomHour) {
        this.openRoomHour = openRoomHour;
    }
}
