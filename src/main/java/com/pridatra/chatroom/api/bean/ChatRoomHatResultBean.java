package com.pridatra.chatroom.api.bean;

public class ChatRoomHatResultBean {
    private String roundsUuid;
    private java.util.List<RankInfo> rankList;
    /** The user who got the crown hat (the round's top giver), and the one who got the tattered hat. */
    private RankInfo crownHatInfo;
    private RankInfo tatteredHatInfo;

    public RankInfo getCrownHatInfo() {
        return crownHatInfo;
    }

    public RankInfo getTatteredHatInfo() {
        return tatteredHatInfo;
    }

    /** The round's ranking (the result sheet's list). */
    public java.util.List<RankInfo> getRankInfo() {
        return rankList;
    }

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
