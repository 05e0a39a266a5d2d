/*
 * Event carrying an untyped list. It has no default, so getList returns null when the event is
 * built with the no-argument constructor.
 */
package com.pridatra.chatroom.event;

public class EventUpdateEntranceVersion {
    private java.util.List<?> list;

    public EventUpdateEntranceVersion() {
    }

    public EventUpdateEntranceVersion(java.util.List<?> list) {
        this.list = list;
    }

    public java.util.List<?> getList() {
        return list;
    }

    public void setList(java.util.List<?> list) {
        this.list = list;
    }
}
