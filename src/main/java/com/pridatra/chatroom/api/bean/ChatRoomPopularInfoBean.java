/*
 * Carries one popularValue as a Long, which is null until set; nothing here computes it.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomPopularInfoBean {
    private Long popularValue;

    public Long getPopularValue() {
        return popularValue;
    }

    public void setPopularValue(Long popularValue) {
        this.popularValue = popularValue;
    }
}
