/*
 * Groups a list of ThemeRewardInfoBean rewards with a rank range, from rankStart to rankEnd, and a
 * rank type code.
 */
package com.pridatra.chatroom.api.bean;

public class ThemeEndReceiveAndEnd {
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes one caller makes are seen by the others.
     */
    private java.util.List<ThemeRewardInfoBean> topRewards;
    /**
     * The bounds are boxed, so either end of the range can be null.
     */
    private Integer rankStart;
    private Integer rankEnd;
    private Integer rankType;

    public java.util.List<ThemeRewardInfoBean> getTopRewards() {
        return topRewards;
    }

    public void setTopRewards(java.util.List<ThemeRewardInfoBean> topRewards) {
        this.topRewards = topRewards;
    }

    public Integer getRankStart() {
        return rankStart;
    }

    public void setRankStart(Integer rankStart) {
        this.rankStart = rankStart;
    }

    public Integer getRankEnd() {
        return rankEnd;
    }

    public void setRankEnd(Integer rankEnd) {
        this.rankEnd = rankEnd;
    }

    public Integer getRankType() {
        return rankType;
    }

    public void setRankType(Integer rankType) {
        this.rankType = rankType;
    }
}
