/*
 * Links a user (uuid and avatar) to a party id; partyId is a boxed Long, so it can be null where a
 * primitive would read 0.
 */
package com.pridatra.chatroom.api.bean;

public class OnPartyUserInfoBean {
    private String uuid;
    private String avatar;
    private Long partyId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }
}
