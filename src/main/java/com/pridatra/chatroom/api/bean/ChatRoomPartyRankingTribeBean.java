package com.pridatra.chatroom.api.bean;

import java.util.List;

/** The party hall's ranking banner: one entry per area rank (type 1 top, 2 bottom, 3 middle row). */
public class ChatRoomPartyRankingTribeBean {
    private List<AreaRank> partyAreaRankList;

    public List<AreaRank> getPartyAreaRankList() {
        return partyAreaRankList;
    }

    public void setPartyAreaRankList(List<AreaRank> partyAreaRankList) {
        this.partyAreaRankList = partyAreaRankList;
    }

    /** One area rank: its row type, the page it opens and its leading users. */
    public static class AreaRank {
        private Integer type;
        private String redirectUrl;
        private List<ChatPartyRankWeekVO> rankList;

        public Integer getType() {
            return type;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public List<ChatPartyRankWeekVO> getRankList() {
            return rankList;
        }
    }
}
