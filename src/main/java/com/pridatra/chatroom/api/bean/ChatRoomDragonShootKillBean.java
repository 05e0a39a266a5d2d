/*
 * The answer to a dragon shot: the multiple and points of the hit, a token, the user's arrows
 * left, the dragon's points done against its target, and the tribe's total. totalKillPoint is a
 * String while killPoint and the dragon points are Longs, so summing across them needs parsing
 * first.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonShootKillBean {
    private Integer killMultiple;
    private Long killPoint;
    private String token;
    private ArrowInfos arrowInfos;
    private Long currentPoint;
    private Long targetPoint;
    private String totalKillPoint;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ArrowInfos getArrowInfos() {
        return arrowInfos;
    }

    public void setArrowInfos(ArrowInfos arrowInfos) {
        this.arrowInfos = arrowInfos;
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

    public String getTotalKillPoint() {
        return totalKillPoint;
    }

    public void setTotalKillPoint(String totalKillPoint) {
        this.totalKillPoint = totalKillPoint;
    }

    /**
     * Holds the user's arrow count and is reused by ChatRoomDragonUserArrowBean. It has no setter
     * or constructor argument, so arrowNum can be filled only by reflection, for example by a
     * reflection-based JSON reader.
     */
    public static class ArrowInfos {
            private Integer arrowNum;
    
            public Integer getArrowNum() {
                return arrowNum;
            }
        }
}
