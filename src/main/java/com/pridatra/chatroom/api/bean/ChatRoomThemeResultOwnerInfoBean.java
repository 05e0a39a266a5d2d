/*
 * Holds three Integer counts for a theme result: joins, gifts and senders. Each is boxed and null
 * until set, so callers must check before unboxing or summing them.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomThemeResultOwnerInfoBean {
    private Integer joinCount;
    private Integer giftCount;
    private Integer senderCount;

    public Integer getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(Integer joinCount) {
        this.joinCount = joinCount;
    }

    public Integer getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(Integer giftCount) {
        this.giftCount = giftCount;
    }

    public Integer getSenderCount() {
        return senderCount;
    }

    public void setSenderCount(Integer senderCount) {
        this.senderCount = senderCount;
    }
}
