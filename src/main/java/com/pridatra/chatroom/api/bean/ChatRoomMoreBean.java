/*
 * One entry of an options list: an int type code, a title, a drawable id and a selected flag. With
 * the empty constructor the primitive fields start at 0 and false, and only title can be null.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomMoreBean {
    private int type;
    private String title;
    private int drawableId;
    private boolean isSelect;

    public ChatRoomMoreBean() {
    }

    public ChatRoomMoreBean(int type, String title, int drawableId, boolean isSelect) {
        this.type = type;
        this.title = title;
        this.drawableId = drawableId;
        this.isSelect = isSelect;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
