/*
 * One ranking row, held in mutable fields: a user's uuid, avatar, nickname, points and rank
 * position.
 */
package com.pridatra.chatroom.api.bean;

public class DragonKillRank {
    private String uuid;
    private String avatar;
    private String nickName;
    /**
     * Point and rank are boxed, so either can be null when it is not supplied.
     */
    private Long point;
    private Integer rank;

    /**
     * Leaves every field null; the setters then fill them one by one.
     */
    public DragonKillRank() {
    }

    /**
     * Fills all five fields at once and stores each argument as given, nulls included.
     */
    public DragonKillRank(String uuid, String avatar, String nickName, Long point, Integer rank) {
        this.uuid = uuid;
        this.avatar = avatar;
        this.nickName = nickName;
        this.point = point;
        this.rank = rank;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getPoint() {
        return point;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
