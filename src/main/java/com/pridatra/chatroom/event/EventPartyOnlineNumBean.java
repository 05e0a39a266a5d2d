/*
 * Carries one int online count, 0 by default, with no lower or upper bound enforced.
 */
package com.pridatra.chatroom.event;

public class EventPartyOnlineNumBean {
    private int onlineNum;

    public EventPartyOnlineNumBean() {
    }

    public EventPartyOnlineNumBean(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }
}
