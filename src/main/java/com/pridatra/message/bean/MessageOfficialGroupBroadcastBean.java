/*
 * Adds one nullable string, targetUserInfo, to the pay message bean, with a plain getter and
 * setter.
 */
package com.pridatra.message.bean;

import hb.message.expand.bean.MessageChatPayBean;

import org.jetbrains.annotations.Nullable;

public final class MessageOfficialGroupBroadcastBean extends MessageChatPayBean {

    /**
     * 被操作用户信息
     */
    @Nullable
    private String targetUserInfo;

    @Nullable
    public final String getTargetUserInfo() {
        return this.targetUserInfo;
    }

    public final void setTargetUserInfo(@Nullable String targetUserInfo) {
        this.targetUserInfo = targetUserInfo;
    }
}
