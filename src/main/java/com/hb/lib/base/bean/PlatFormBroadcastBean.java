package com.hb.lib.base.bean;

import androidx.annotation.Keep;

/**
 * A platform broadcast ({@link EventPlatFormBroadcastBean#getBroadcast()}): its text and picture,
 * the room it points to (targetId), its link, and the screen showing it (screenType: 2 Me page,
 * 4 find page, 5 chat, 6/7 a room, 10 a profile).
 */
@Keep
public class PlatFormBroadcastBean {
    private String content;
    private String icon;
    private Long targetId;
    private String jumpUrl;
    private int screenType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }
}
