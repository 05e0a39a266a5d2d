/*
 * Carries a gift's multiple (Integer) and lotteryPrice (Long); both are boxed, so each is null
 * until set and must be checked before unboxing.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomSurpriseGiftInfoBean {
    private Integer multiple;
    private Long lotteryPrice;

    public Integer getMultiple() {
        return multiple;
    }

    public void setMultiple(Integer multiple) {
        this.multiple = multiple;
    }

    public Long getLotteryPrice() {
        return lotteryPrice;
    }

    public void setLotteryPrice(Long lotteryPrice) {
        this.lotteryPrice = lotteryPrice;
    }
}
