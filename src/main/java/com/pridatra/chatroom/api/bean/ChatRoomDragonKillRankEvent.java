/*
 * Carries a fresh kill ranking for one dragon challenge: the challenge's id and a list of
 * DragonKillRank entries. Both are null until set, and the setter keeps the list it is given
 * without copying it.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonKillRankEvent {
    private Long challengeUuid;
    private java.util.List<DragonKillRank> killRank;

    public Long getChallengeUuid() {
        return challengeUuid;
    }

    public void setChallengeUuid(Long challengeUuid) {
        this.challengeUuid = challengeUuid;
    }

    public java.util.List<DragonKillRank> getKillRank() {
        return killRank;
    }

    public void setKillRank(java.util.List<DragonKillRank> killRank) {
        this.killRank = killRank;
    }
}
