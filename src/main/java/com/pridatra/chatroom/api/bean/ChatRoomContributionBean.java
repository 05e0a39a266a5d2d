/*
 * Holds one page of a party contribution ranking: a first-page flag, two lists of
 * ChatPartyRankWeekVO, the current user's own entry and a refresh time. Every field is an object
 * type and may be null.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomContributionBean {
    private Boolean isFirstPage;
    private java.util.List<com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO> list;
    private java.util.List<com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO> rankList;
    /**
     * The current user's entry, kept apart from the two lists.
     */
    private com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO userChatPartyRankVO;
    /**
     * Boxed, so it is null when absent.
     */
    private Long refreshTime;

    public Boolean isFirstPage() {
        return isFirstPage;
    }

    public void setFirstPage(Boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public java.util.List<com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO> getList() {
        return list;
    }

    public void setList(java.util.List<com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO> list) {
        this.list = list;
    }

    public java.util.List<com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO> getRankList() {
        return rankList;
    }

    public void setRankList(java.util.List<com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO> rankList) {
        this.rankList = rankList;
    }

    public com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO getUserChatPartyRankVO() {
        return userChatPartyRankVO;
    }

    public void setUserChatPartyRankVO(com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO userChatPartyRankVO) {
        this.userChatPartyRankVO = userChatPartyRankVO;
    }

    public Long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(Long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
