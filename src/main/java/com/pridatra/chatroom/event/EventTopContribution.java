/*
 * Event carrying the room's top contributions as a list of ChatRoomTopContributionBean entries.
 */
package com.pridatra.chatroom.event;

public class EventTopContribution {
    /**
     * Empty by default, so getContributions is non-null unless a null list is passed in. The
     * constructor and setter keep the caller's list reference instead of copying it.
     */
    private java.util.List<com.pridatra.chatroom.api.bean.ChatRoomTopContributionBean> contributions = new java.util.ArrayList<>();

    public EventTopContribution() {
    }

    public EventTopContribution(java.util.List<com.pridatra.chatroom.api.bean.ChatRoomTopContributionBean> contributions) {
        this.contributions = contributions;
    }

    public java.util.List<com.pridatra.chatroom.api.bean.ChatRoomTopContributionBean> getContributions() {
        return contributions;
    }

    public void setContributions(java.util.List<com.pridatra.chatroom.api.bean.ChatRoomTopContributionBean> contributions) {
        this.contributions = contributions;
    }
}
