/*
 * Sets the end margin, in pixels, of the fragment's float image view.
 */
package com.pridatra.message.ui.chat.page.base

import android.view.ViewGroup

/**
 * 更新浮动view margin
 */
internal class FloatViewMarginUpdater(
    private val fragment: MessageChatBusinessFragment
) {
    fun update(margin: Int) {
        with(fragment) {
            // The cast assumes the parent supplies margin-aware params.
            val layoutParams =
                floatImageView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = margin
            // Assigning the params back makes the view request a new layout.
            floatImageView.layoutParams = layoutParams
        }
    }
}
