/*
 * Scrolls the fragment's menu once, after the first layout, to an x offset equal to the view's
 * measured width.
 */
package com.pridatra.chatroom.ui.room.bottom

import android.view.View

/**
 * 首次布局完成后将菜单滚动到最右侧
 */
class RtlScrollLayoutListener(private val fragment: ChatRoomBottomMenuFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means this runs only once, so a zero width is never retried.
        v.removeOnLayoutChangeListener(this)
        val width = v.measuredWidth
        if (width != 0) {
            fragment.getBindingOf().menuScrollView.scrollTo(width, 0)
        }
    }
}
