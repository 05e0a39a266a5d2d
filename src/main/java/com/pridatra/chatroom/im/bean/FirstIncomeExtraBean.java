package com.pridatra.chatroom.im.bean;

/**
 * Extra data of a room hint; a first-income hint is shown elsewhere.
 */
public class FirstIncomeExtraBean {
    private boolean isFirstIncomeEvent;

    public boolean isFirstIncomeEvent() {
        return isFirstIncomeEvent;
    }

    public void setFirstIncomeEvent(boolean firstIncomeEvent) {
        isFirstIncomeEvent = firstIncomeEvent;
    }
}
