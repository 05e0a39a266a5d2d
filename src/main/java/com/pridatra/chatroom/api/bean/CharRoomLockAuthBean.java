/*
 * Holds the answer to whether the user may lock a room: an auth flag, a password and the tip text.
 */
package com.pridatra.chatroom.api.bean;

public class CharRoomLockAuthBean {
    /**
     * Boxed, so it is null when absent, and unboxing it then throws.
     */
    private Boolean auth;
    private String password;

    public Boolean getAuth() {
        return auth;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Why the user may not lock the room. */
    private String tipContent;

    public String getTipContent() {
        return tipContent;
    }
}
