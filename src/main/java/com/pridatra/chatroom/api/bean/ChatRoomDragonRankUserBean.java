/*
 * One row of a dragon ranking: the user's id, avatar, nickname, tribe taillight, rank and points.
 * The rank is held as a String while point is a Long, so any numeric use of the rank needs parsing
 * first; the two style readers return fixed values.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonRankUserBean {
    private String uuid;
    private String avatar;
    private String nickName;
    private com.pridatra.tribe.api.bean.TribeTaillightInfoBean tribeTaillightInfo;
    private String rank;
    private Long point;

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

    public com.pridatra.tribe.api.bean.TribeTaillightInfoBean getTribeTaillightInfo() {
        return tribeTaillightInfo;
    }

    public void setTribeTaillightInfo(com.pridatra.tribe.api.bean.TribeTaillightInfoBean tribeTaillightInfo) {
        this.tribeTaillightInfo = tribeTaillightInfo;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public Long getPoint() {
        return point;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

    /**
     * Returns null for every context and rank, so a caller drawing the avatar stroke must cope
     * with getting no drawable.
     */
    public android.graphics.drawable.Drawable getRankAvatarStorke(android.content.Context context) {
            return null;
        }

    /**
     * Returns Color.WHITE whatever the rank; the context is not read.
     */
    public int getRankTextColor(android.content.Context context) {
            return android.graphics.Color.WHITE;
        }
}
