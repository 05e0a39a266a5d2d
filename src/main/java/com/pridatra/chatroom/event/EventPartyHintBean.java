/*
 * Combines hint text with a FirstIncomeExtraBean from the im.bean package; both are kept as given
 * and are null by default.
 */
package com.pridatra.chatroom.event;

public class EventPartyHintBean {
    private String hintText;
    /**
     * Held by reference, so a receiver sees the very object the sender built, including any later
     * changes to it.
     */
    private com.pridatra.chatroom.im.bean.FirstIncomeExtraBean extra;

    public EventPartyHintBean() {
    }

    public EventPartyHintBean(String hintText, com.pridatra.chatroom.im.bean.FirstIncomeExtraBean extra) {
        this.hintText = hintText;
        this.extra = extra;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public com.pridatra.chatroom.im.bean.FirstIncomeExtraBean getExtra() {
        return extra;
    }

    public void setExtra(com.pridatra.chatroom.im.bean.FirstIncomeExtraBean extra) {
        this.extra = extra;
    }
}
