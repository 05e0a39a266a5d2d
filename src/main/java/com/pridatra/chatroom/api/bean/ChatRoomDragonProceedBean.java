/*
 * Holds a dragon challenge's id together with a family id; both are boxed Longs and stay null
 * until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonProceedBean {
    private Long challengeUuid;
    private Long familyUuid;

    public Long getChallengeUuid() {
        return challengeUuid;
    }

    public void setChallengeUuid(Long challengeUuid) {
        this.challengeUuid = challengeUuid;
    }

    public Long getFamilyUuid() {
        return familyUuid;
    }

    public void setFamilyUuid(Long familyUuid) {
        this.familyUuid = familyUuid;
    }
}
