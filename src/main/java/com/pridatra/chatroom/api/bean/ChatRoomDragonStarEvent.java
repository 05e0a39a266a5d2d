/*
 * Carries a dragon challenge's id, a family id, a tribe cover picture URL and a fromLaunch flag.
 * The ids and the URL are null until set; isFromLaunch is a primitive, so it reads false until
 * setFromLaunch(true) is called.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonStarEvent {
    private Long challengeUuid;
    private Long familyUuid;
    private String tribeCoverUrl;
    private boolean isFromLaunch;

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

    public String getTribeCoverUrl() {
        return tribeCoverUrl;
    }

    public void setTribeCoverUrl(String tribeCoverUrl) {
        this.tribeCoverUrl = tribeCoverUrl;
    }

    public boolean isFromLaunch() {
        return isFromLaunch;
    }

    public void setFromLaunch(boolean isFromLaunch) {
        this.isFromLaunch = isFromLaunch;
    }
}
