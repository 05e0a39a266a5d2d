/*
 * Bundles a query type, the user's own theme detail, and an enabled state held in two fields.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomThemeTopBean {
    /**
     * The primitive isEnable defaults to false and the boxed enable to null. setEnable(true)
     * writes isEnable, setEnable(Boolean.TRUE) writes enable, and neither updates the other.
     */
    private boolean isEnable;
    private Integer queryType;
    private ChatRoomThemeDetailInfoBean myTheme;
    private Boolean enable;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public Integer getQueryType() {
        return queryType;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }

    public ChatRoomThemeDetailInfoBean getMyTheme() {
        return myTheme;
    }

    public void setMyTheme(ChatRoomThemeDetailInfoBean myTheme) {
        this.myTheme = myTheme;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
