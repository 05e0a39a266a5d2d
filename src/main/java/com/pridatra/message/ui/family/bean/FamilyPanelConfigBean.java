package com.pridatra.message.ui.family.bean;

import androidx.annotation.DrawableRes;

/**
 * An item of the tribe chat's panel grid (below its input). [type]: 1 picture, 2 emoji panel,
 * 3 the chat's side panel, 4 game centre, 5 none, 6 air drop, any other the link of [data];
 * [keyboardShow]: the keyboard is up (the emoji item then shows the keyboard).
 */
public class FamilyPanelConfigBean {
    private final int type;
    private final String name;
    @DrawableRes
    private final int iconRes;
    private boolean keyboardShow;
    private final String iconUrl;
    private final Entrance data;

    public FamilyPanelConfigBean(int type, String name, @DrawableRes int iconRes, boolean keyboardShow, String iconUrl, Entrance data) {
        this.type = type;
        this.name = name;
        this.iconRes = iconRes;
        this.keyboardShow = keyboardShow;
        this.iconUrl = iconUrl;
        this.data = data;
    }

    public int getType() { return type; }

    public String getName() { return name; }

    public int getIconRes() { return iconRes; }

    public boolean isKeyboardShow() { return keyboardShow; }

    public void setKeyboardShow(boolean keyboardShow) { this.keyboardShow = keyboardShow; }

    public String getIconUrl() { return iconUrl; }

    public Entrance getData() { return data; }

    /** The entrance an item opens: its id (a game centre's) and its link. */
    public static class Entrance {
        private final String entranceId;
        private final String url;

        public Entrance(String entranceId, String url) {
            this.entranceId = entranceId;
            this.url = url;
        }

        public String getEntranceId() { return entranceId; }

        public String getUrl() { return url; }
    }
}
