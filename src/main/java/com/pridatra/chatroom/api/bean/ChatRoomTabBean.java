package com.pridatra.chatroom.api.bean;

public class ChatRoomTabBean {
    private int type;
    private String name;
    private String icon;
    private int count;
    private Object extra;

    public ChatRoomTabBean() {
    }

    public ChatRoomTabBean(int type, String name, String icon, int count, Object extra) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.count = count;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
