/*
 * One selectable number option: a boxed number and whether it is selected, which starts as false.
 */
package com.pridatra.chatroom.api.bean;

public class LuckyBagRainConfigNumberBean {
    private boolean isSelect;
    private Integer number;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
