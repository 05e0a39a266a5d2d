/*
 * Plain holder for one entry: a title, an int drawable id and a type code, with getters and
 * setters and no logic.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomUserManagerBean {
    private String title;
    private int drawableId;
    /**
     * The type is boxed, so it stays null until set, while drawableId reads 0.
     */
    private Integer type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
