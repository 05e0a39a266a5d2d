/*
 * Holds one jackpot message as plain mutable fields: its text, a status code, a time value and a
 * list of EventChatRoomJackpotAnim.PagReplaceInfo entries. Each getter returns what was stored, so
 * an unset field reads back as null.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomJackpotMsgBean {
    private String message;
    private Integer status;
    private Long time;
    /**
     * The setter stores the list it is given and the getter returns that same list, so a caller's
     * later change to it shows here too.
     */
    private java.util.List<com.pridatra.chatroom.api.event.EventChatRoomJackpotAnim.PagReplaceInfo> params;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public java.util.List<com.pridatra.chatroom.api.event.EventChatRoomJackpotAnim.PagReplaceInfo> getParams() {
        return params;
    }

    public void setParams(java.util.List<com.pridatra.chatroom.api.event.EventChatRoomJackpotAnim.PagReplaceInfo> params) {
        this.params = params;
    }
}
