/*
 * Pairs a tribe's DragonTribeData with the ChatRoomDragonKillPanelData that holds the dragon, the
 * tribe's points, its top shooters and the end time; both parts are null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonKillPanelInfo {
    private com.pridatra.chatroom.api.bean.DragonTribeData tribeData;
    private ChatRoomDragonKillPanelData killPanelData;

    public com.pridatra.chatroom.api.bean.DragonTribeData getTribeData() {
        return tribeData;
    }

    public void setTribeData(com.pridatra.chatroom.api.bean.DragonTribeData tribeData) {
        this.tribeData = tribeData;
    }

    public ChatRoomDragonKillPanelData getKillPanelData() {
        return killPanelData;
    }

    public void setKillPanelData(ChatRoomDragonKillPanelData killPanelData) {
        this.killPanelData = killPanelData;
    }
}
