package com.pridatra.chatroom.api.bean;

public class ChatRoomPartyRankingTribeBean {
    private java.util.List<com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO> partyAreaRankList;

    public java.util.List<com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO> getPartyAreaRankList() {
        return partyAreaRankList;
    }

    public void setPartyAreaRankList(java.util.List<com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO> partyAreaRankList) {
        this.partyAreaRankList = partyAreaRankList;
    }
}
