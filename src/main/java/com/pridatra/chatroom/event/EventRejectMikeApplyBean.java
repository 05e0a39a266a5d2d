/*
 * Carries one message string, null with the empty constructor and stored unchecked otherwise.
 */
package com.pridatra.chatroom.event;

public class EventRejectMikeApplyBean {
    private String message;

    public EventRejectMikeApplyBean() {
    }

    public EventRejectMikeApplyBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
