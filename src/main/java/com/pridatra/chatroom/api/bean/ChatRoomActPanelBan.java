/*
 * Holds a ban on one activity-panel area: the area, the text to show and when the ban ends.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomActPanelBan {
    private String area;
    private String content;
    /**
     * Boxed, so it is null when absent.
     */
    private Long endTime;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
