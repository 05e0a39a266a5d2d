/*
 * Reports one user's dragon shot in a challenge: when it happened, the challenge and user ids, the
 * kill multiple and the points it scored. Every field is boxed and null until set; userUuid is a
 * String id while challengeUuid is a Long, so the two ids cannot be compared directly.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonShootKillEvent {
    private Long time;
    private Long challengeUuid;
    private String userUuid;
    private Integer killMultiple;
    private Long killPoint;

    public Long getChallengeUuid() {
        return challengeUuid;
    }

    public void setChallengeUuid(Long challengeUuid) {
        this.challengeUuid = challengeUuid;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public Integer getKillMultiple() {
        return killMultiple;
    }

    public void setKillMultiple(Integer killMultiple) {
        this.killMultiple = killMultiple;
    }

    public Long getKillPoint() {
        return killPoint;
    }

    public void setKillPoint(Long killPoint) {
        this.killPoint = killPoint;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
