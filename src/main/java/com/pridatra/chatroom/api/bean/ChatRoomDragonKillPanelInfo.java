package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonKillPanelInfo {
    private com.pridatra.chatroom.api.bean.DragonTribeData tribeData;
    private ChatRoomDragonShootKillBean killPanelData;

    public com.pridatra.chatroom.api.bean.DragonTribeData getTribeData() {
        return tribeData;
    }

    public void setTribeData(com.pridatra.chatroom.api.bean.DragonTribeData tribeData) {
        this.tribeData = tribeData;
    }

    public ChatRoomDragonShootKillBean getKillPanelData() {
        return killPanelData;
    }

    public void setKillPanelData(ChatRoomDragonShootKillBean killPanelData) {
        this.killPanelData = killPanelData;
    }
}
