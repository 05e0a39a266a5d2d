/*
 * Collects a room's type, game id and mic model, together with owner name, category name and
 * picture and two hat switches. The three-argument constructor sets only type, gameId and
 * micModel; every other field stays null until its own setter runs.
 */
package com.pridatra.chatroom.event;

public class EventChatRoomChangeType {
    private String ownerName;
    private int type;
    /**
     * gameId is a long while type and micModel are ints; with the empty constructor all three read
     * 0.
     */
    private long gameId;
    private int micModel;
    private String categoryName;
    private String categoryPic;
    /**
     * Both hat switches are boxed Integers, so null marks a value that was never set, separately
     * from 0, and unboxing them without a null check throws.
     */
    private Integer globalHatSwitch;
    private Integer hatSwitch;

    public EventChatRoomChangeType() {
    }

    public EventChatRoomChangeType(int type, long gameId, int micModel) {
        this.type = type;
        this.gameId = gameId;
        this.micModel = micModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public int getMicModel() {
        return micModel;
    }

    public void setMicModel(int micModel) {
        this.micModel = micModel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryPic() {
        return categoryPic;
    }

    public void setCategoryPic(String categoryPic) {
        this.categoryPic = categoryPic;
    }

    public Integer getGlobalHatSwitch() {
        return globalHatSwitch;
    }

    public void setGlobalHatSwitch(Integer globalHatSwitch) {
        this.globalHatSwitch = globalHatSwitch;
    }

    public Integer getHatSwitch() {
        return hatSwitch;
    }

    public void setHatSwitch(Integer hatSwitch) {
        this.hatSwitch = hatSwitch;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
