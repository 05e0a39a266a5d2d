/*
 * Event carrying a theme's url and name. The two-argument constructor sets both, and the
 * no-argument one leaves both null for the setters to fill.
 */
package com.pridatra.chatroom.event;

public class EventUpdateTheme {
    private String url;
    private String themeName;

    public EventUpdateTheme() {
    }

    public EventUpdateTheme(String url, String themeName) {
        this.url = url;
        this.themeName = themeName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
