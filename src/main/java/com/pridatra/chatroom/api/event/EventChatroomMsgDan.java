/*
 * Event carrying one message from a user: the user's uuid, name and avatar, a
 * ChatRoomCpUserInfoBean, and two pieces of text.
 */
package com.pridatra.chatroom.api.event;

public class EventChatroomMsgDan {
    private String uuid;
    private String userName;
    private String avatar;
    /**
     * The cpInfo field may be null, and nothing here ties it to whether cpContent is set.
     */
    private com.pridatra.chatroom.api.bean.ChatRoomCpUserInfoBean cpInfo;
    /**
     * The cpContent and content fields are CharSequence rather than String, so styled text such as
     * Android spans can be passed through unchanged.
     */
    private CharSequence cpContent;
    private CharSequence content;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public com.pridatra.chatroom.api.bean.ChatRoomCpUserInfoBean getCpInfo() {
        return cpInfo;
    }

    public void setCpInfo(com.pridatra.chatroom.api.bean.ChatRoomCpUserInfoBean cpInfo) {
        this.cpInfo = cpInfo;
    }

    public CharSequence getCpContent() {
        return cpContent;
    }

    public void setCpContent(CharSequence cpContent) {
        this.cpContent = cpContent;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }
}
