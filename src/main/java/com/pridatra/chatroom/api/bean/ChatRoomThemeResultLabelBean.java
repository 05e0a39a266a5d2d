/*
 * Wraps a single label string, which is null until setLabel is called.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomThemeResultLabelBean {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
