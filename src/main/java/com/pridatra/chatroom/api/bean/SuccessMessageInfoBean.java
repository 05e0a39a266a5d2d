/*
 * Wraps a single message string, which is null until setMessage is called.
 */
package com.pridatra.chatroom.api.bean;

public class SuccessMessageInfoBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
