package com.pridatra.message.ui.holder.intefs;

import hb.message.db.entity.HBMessageContentDO;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The uuid is never null; the message may be null on a plain click but is always present on a long
 * click.
 */
public interface OnAvatarTapListener {
    /**
     * 点击用户头像，
     * 如果是需要响应功能，则返回true
     * 如果不响应则返回false
     *
     * @param uuid 用户UUID
     * @return boolean
     */
    boolean onAvatarLongClick(@NotNull final String uuid, @NotNull final HBMessageContentDO messageContentDO);

    /**
     * 点击用户头像
     *
     * @param uuid 用户UUID
     */
    void onAvatarClick(@NotNull final String uuid, @Nullable final HBMessageContentDO messageContentDO);
}
