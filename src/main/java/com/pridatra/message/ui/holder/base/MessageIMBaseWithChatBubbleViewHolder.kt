package com.pridatra.message.ui.holder.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import hb.message.db.entity.HBMessageContentBeanDO

/** A chat row whose content sits in a bubble (the group chats' voice rows). */
abstract class MessageIMBaseWithChatBubbleViewHolder<T : HBMessageContentBeanDO>(
    parent: ViewGroup,
    @LayoutRes resLayout: Int
) : MessageIMBaseViewHolder<T>(parent, resLayout)
