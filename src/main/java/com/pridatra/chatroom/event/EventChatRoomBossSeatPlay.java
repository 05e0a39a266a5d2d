/*
 * Combines a ChatRoomMikeVo seat object, kept by reference so later changes to it show through
 * getMikeVo, with an int mic type.
 */
package com.pridatra.chatroom.event;

public class EventChatRoomBossSeatPlay {
    private com.pridatra.chatroom.api.bean.ChatRoomMikeVo mikeVo;
    /**
     * Defaults to 0 with the empty constructor, and any int is accepted without a range check.
     */
    private int micType;

    public EventChatRoomBossSeatPlay() {
    }

    public EventChatRoomBossSeatPlay(com.pridatra.chatroom.api.bean.ChatRoomMikeVo mikeVo, int micType) {
        this.mikeVo = mikeVo;
        this.micType = micType;
    }

    public com.pridatra.chatroom.api.bean.ChatRoomMikeVo getMikeVo() {
        return mikeVo;
    }

    public void setMikeVo(com.pridatra.chatroom.api.bean.ChatRoomMikeVo mikeVo) {
        this.mikeVo = mikeVo;
    }

    public int getMicType() {
        return micType;
    }

    public void setMicType(int micType) {
        this.micType = micType;
    }
}
