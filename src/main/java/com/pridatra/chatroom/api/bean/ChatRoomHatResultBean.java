package com.pridatra.chatroom.api.bean;

public class ChatRoomHatResultBean {
    private String roundsUuid;
    private java.util.List<RankInfo> rankList;

    public String getRoundsUuid() {
        return roundsUuid;
    }

    public void setRoundsUuid(String roundsUuid) {
        this.roundsUuid = roundsUuid;
    }

    public java.util.List<RankInfo> getRankList() {
        return rankList;
    }

    public void setRankList(java.util.List<RankInfo> rankList) {
        this.rankList = rankList;
    }
}
