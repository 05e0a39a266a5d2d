/*
 * Reports a member's role change: the party id, the uuid of the affected user and the new
 * memberUserRole code. Each of these is boxed and null until set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomMemberRoleChangeBean {
    private Long partyId;
    private String userUuid;
    private Integer memberUserRole;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public Integer getMemberUserRole() {
        return memberUserRole;
    }

    public void setMemberUserRole(Integer memberUserRole) {
        this.memberUserRole = memberUserRole;
    }

    public Long getPartyId() {
        return partyId;
    }

    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }
}
