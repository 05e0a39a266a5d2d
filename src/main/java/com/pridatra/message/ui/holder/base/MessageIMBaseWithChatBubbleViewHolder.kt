package com.pridatra.message.ui.holder.base

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import hb.message.db.entity.HBMessageContentBeanDO

/** A chat row whose content sits in a bubble (the group chats' voice rows, the tribe chat's text rows). */
abstract class MessageIMBaseWithChatBubbleViewHolder<T : HBMessageContentBeanDO>(
    parent: ViewGroup,
    @LayoutRes resLayout: Int
) : MessageIMBaseViewHolder<T>(parent, resLayout) {

    /** The row's own bubble, drawn when the sender wears no dressed bubble. */
    @DrawableRes
    open fun bubbleDrawableRes(): Int = 0

    /**
     * Draws the bubble behind [contentBox] ([isLeft]: a message received). The dressed bubble
     * picture of that side ([bubbleLeftDrawableResName]/[bubbleRightDrawableResName]) is a
     * downloaded picture: while none is at hand the row's own bubble ([bubbleDrawableRes]) shows,
     * and [bubblePlaceBox] (the space a dressed bubble's decorations take) stays empty.
     */
    fun bindChatBubble(
        contentBox: View,
        isLeft: Boolean,
        bubbleLeftDrawableResName: String = "",
        bubbleRightDrawableResName: String = "",
        bubblePlaceBox: View? = null
    ) {
        val res = bubbleDrawableRes()
        if (res != 0) contentBox.setBackgroundResource(res)
        bubblePlaceBox?.background = null
    }
}
