/*
 * Holds a list of untyped Object entries; it starts as an empty ArrayList, but the constructor
 * argument or setList can replace it with null.
 */
package com.pridatra.chatroom.event;

public class EventBossSeatListBean {
    private java.util.List<Object> list = new java.util.ArrayList<>();

    public EventBossSeatListBean() {
    }

    public EventBossSeatListBean(java.util.List<Object> list) {
        this.list = list;
    }

    public java.util.List<Object> getList() {
        return list;
    }

    public void setList(java.util.List<Object> list) {
        this.list = list;
    }
}
