/*
 * Describes one entrance item: its name, its target url, three image urls (picture, small picture
 * and icon) and the must-win flag.
 */
package com.pridatra.chatroom.api.bean;

public class EntranceBean {
    private String pictureUrl;
    private String entranceName;
    private String url;
    private String iconUrl;
    private String smallPictureUrl;
    /** A game whose players are sure to win something (the game centre tags it). */
    private boolean isMustWin;

    /**
     * This reader has no matching setter, so the flag reads false until the field is written some
     * other way than through this class's methods.
     */
    public boolean isMustWin() {
        return isMustWin;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getEntranceName() {
        return entranceName;
    }

    public void setEntranceName(String entranceName) {
        this.entranceName = entranceName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSmallPictureUrl() {
        return smallPictureUrl;
    }

    public void setSmallPictureUrl(String smallPictureUrl) {
        this.smallPictureUrl = smallPictureUrl;
    }
}
