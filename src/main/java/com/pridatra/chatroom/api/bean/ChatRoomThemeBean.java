/*
 * Describes a selectable theme by a Long uuid, a name and a picture string; both getThemePic and
 * getTheme return that picture.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomThemeBean {
    private Long uuid;
    private String themeName;
    private String themePic;

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemePic() {
        return themePic;
    }

    public void setThemePic(String themePic) {
        this.themePic = themePic;
    }

    /** The theme's picture, as the owner settings show it. */
    public String getTheme() {
        // Reads the same field as getThemePic, so setThemePic changes what both methods return.
        return themePic;
    }
}
