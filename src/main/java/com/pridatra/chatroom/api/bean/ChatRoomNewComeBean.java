package com.pridatra.chatroom.api.bean;

public class ChatRoomNewComeBean {
    private java.util.List<HighlightParam> highlightParam;
    private String highlightContent;

    public java.util.List<HighlightParam> getHighlightParam() {
        return highlightParam;
    }

    public void setHighlightParam(java.util.List<HighlightParam> highlightParam) {
        this.highlightParam = highlightParam;
    }

    public String getHighlightContent() {
        return highlightContent;
    }

    public void setHighlightContent(String highlightContent) {
        this.highlightContent = highlightContent;
    }
}
