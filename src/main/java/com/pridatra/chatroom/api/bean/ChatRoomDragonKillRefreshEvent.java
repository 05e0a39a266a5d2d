/*
 * Carries a dragon's progress in one challenge: the points done so far (currentPoint) against the
 * target (targetPoint). For example, currentPoint 300 and targetPoint 1000 means 300 of 1000
 * points are done; each field is null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonKillRefreshEvent {
    private Long challengeUuid;
    private Long currentPoint;
    private Long targetPoint;

    public Long getChallengeUuid() {
        return challengeUuid;
    }

    public void setChallengeUuid(Long challengeUuid) {
        this.challengeUuid = challengeUuid;
    }

    public Long getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(Long currentPoint) {
        this.currentPoint = currentPoint;
    }

    public Long getTargetPoint() {
        return targetPoint;
    }

    public void setTargetPoint(Long targetPoint) {
        this.targetPoint = targetPoint;
    }
}
