package com.pridatra.chatroom.api.bean;

public class ChatRoomFirstCostConfigBean {
    private Long showEndTime;
    private Integer times;
    private Integer hotDayIndex;
    private Long amount;
    /** The pack on offer and when its offer started; together they tell a pack already seen. */
    private String giftPackUuid;
    private Long packStartTime;
    /** Minutes in the room before the pack shows (0: at once). */
    private Integer delayMin;

    public Long getShowEndTime() {
        return showEndTime;
    }

    public void setShowEndTime(Long showEndTime) {
        this.showEndTime = showEndTime;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public Integer getHotDayIndex() {
        return hotDayIndex;
    }

    public void setHotDayIndex(Integer hotDayIndex) {
        this.hotDayIndex = hotDayIndex;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getGiftPackUuid() {
        return giftPackUuid;
    }

    public Long getPackStartTime() {
        return packStartTime;
    }

    public Integer getDelayMin() {
        return delayMin;
    }
}
