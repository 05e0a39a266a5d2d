/*
 * One room card in a fun tab list: the room id, cover, category picture, game status, online and
 * total counts, room type, game id, lock flag and title. Every field except isLock is boxed and
 * stays null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomFunTabItemBean {
    private Long chatPartyId;
    private String coverUrl;
    private String categoryPic;
    private Integer gameStatus;
    /**
     * onlineNum and totalNum are kept as separate values, for example 3 online out of 8; unboxing
     * either one while it is null throws NullPointerException.
     */
    private Integer onlineNum;
    private Integer totalNum;
    private String roomType;
    private Long gameId;
    /**
     * A primitive, so an unset card reads false here; its setter is named setLock, not setIsLock,
     * to match the isLock() reader.
     */
    private boolean isLock;
    private String title;

    public Long getChatPartyId() {
        return chatPartyId;
    }

    public void setChatPartyId(Long chatPartyId) {
        this.chatPartyId = chatPartyId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCategoryPic() {
        return categoryPic;
    }

    public void setCategoryPic(String categoryPic) {
        this.categoryPic = categoryPic;
    }

    public Integer getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(Integer gameStatus) {
        this.gameStatus = gameStatus;
    }

    public Integer getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(Integer onlineNum) {
        this.onlineNum = onlineNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
