/*
 * Holds one stayTime as an Integer, which is null until set; no unit is fixed here.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomStayDataBean {
    private Integer stayTime;

    public Integer getStayTime() {
        return stayTime;
    }

    public void setStayTime(Integer stayTime) {
        this.stayTime = stayTime;
    }
}
