package com.pridatra.chatroom.api.bean;

public class ChatRoomDetailBean {
    private PartyInfoData partyInfoData;
    private TribeData tribeData;
    private ChatRoomHostDataBean hostData;

    /** The host's figures, filled in for the host (not part of the detail answer). */
    public ChatRoomHostDataBean getHostData() {
        return hostData;
    }

    public void setHostData(ChatRoomHostDataBean hostData) {
        this.hostData = hostData;
    }

    public PartyInfoData getPartyInfoData() {
        return partyInfoData;
    }

    public void setPartyInfoData(PartyInfoData partyInfoData) {
        this.partyInfoData = partyInfoData;
    }

    public TribeData getTribeData() {
        return tribeData;
    }

    public void setTribeData(TribeData tribeData) {
        this.tribeData = tribeData;
    }

    public static class PartyInfoData {
            private Boolean showJoinMember;
            private Integer memberApplyMode;
            private Integer currentUserRole;
            private String title;
            private Boolean lockEnable;
            private Integer roleType;
            private Long serialId;
            private String categoryPic;
            private String categoryName;
            private String themePic;
            private String themeName;
            private Integer memberCount;
            private Integer memberLimit;
    
            public Boolean getShowJoinMember() {
                return showJoinMember;
            }
    
            public Integer getMemberApplyMode() {
                return memberApplyMode;
            }
    
            public void setMemberApplyMode(Integer memberApplyMode) {
                this.memberApplyMode = memberApplyMode;
            }
    
            public Integer getCurrentUserRole() {
                return currentUserRole;
            }
    
            public String getTitle() {
                return title;
            }
    
            public Boolean getLockEnable() {
                return lockEnable;
            }
    
            /** The current session (the host data is per session). */
            public Long getSerialId() {
                return serialId;
            }

            public Integer getRoleType() {
                return roleType;
            }
    
            public String getCategoryPic() {
                return categoryPic;
            }
    
            public String getCategoryName() {
                return categoryName;
            }
    
            public String getThemePic() {
                return themePic;
            }
    
            public String getThemeName() {
                return themeName;
            }
    
            public Integer getMemberCount() {
                return memberCount;
            }
    
            public Integer getMemberLimit() {
                return memberLimit;
            }
        }

    public static class TribeData {
            private ChatRoomUserInfoCardTribeInfoBean.TribeInfo tribeInfo;
    
            public ChatRoomUserInfoCardTribeInfoBean.TribeInfo getTribeInfo() {
                return tribeInfo;
            }
        }
}
