/*
 * Carries the result of a dragon challenge check: the challenge's id, a status code and a tips
 * text. All three fields are boxed, so each stays null until its setter runs.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonChallengeCheckBean {
    private Long challengeUuid;
    private Integer status;
    private String tips;

    public Long getChallengeUuid() {
        return challengeUuid;
    }

    public void setChallengeUuid(Long challengeUuid) {
        this.challengeUuid = challengeUuid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
