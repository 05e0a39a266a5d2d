/*
 * Pairs a highlightContent string with a list of HighlightParamBean entries; this class applies
 * none of them to the text, and both stay null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomUniversalBean {
    private java.util.List<HighlightParamBean> highlightParam;
    private String highlightContent;

    public java.util.List<HighlightParamBean> getHighlightParam() {
        return highlightParam;
    }

    public void setHighlightParam(java.util.List<HighlightParamBean> highlightParam) {
        this.highlightParam = highlightParam;
    }

    public String getHighlightContent() {
        return highlightContent;
    }

    public void setHighlightContent(String highlightContent) {
        this.highlightContent = highlightContent;
    }
}
