/*
 * Each setAvatars call replaces the avatar images in the inner row and updates the count label
 * beside it. Both children are added once at construction, so a call only swaps image views and
 * changes the label's text, padding and visibility.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil

/**
 * The people of a room on a hall card: up to three overlapping round avatars and the room's head
 * count. Hidden when the room is empty.
 */
class ChatRoomHallAllUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    companion object {
        private const val MAX_AVATARS = 3
    }

    private val avatars = LinearLayout(context).apply { orientation = HORIZONTAL }
    private val countView = TextView(context).apply { textSize = 11f }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(avatars)
        addView(countView)
    }

    fun setAvatars(urls: MutableList<String>, total: Int) {
        // Cleared first so that repeated calls don't add to the avatars of an earlier call.
        avatars.removeAllViews()
        val size = dp2px(16)
        urls.take(MAX_AVATARS).forEachIndexed { index, url ->
            val image = ImageView(context)
            val lp = LayoutParams(size, size)
            // A negative start margin tucks each later avatar 5dp under the one before it. Three
            // 16dp avatars therefore span 16 + 11 + 11 = 38dp.
            if (index > 0) lp.marginStart = -dp2px(5)
            avatars.addView(image, lp)
            image.loadImage(ChatWebpUtil.getWebpUrl(url, "USER_ALBUM"), isCircle = true)
        }
        countView.text = total.toString()
        // The 4dp gap only separates the count from the avatars; with no avatars the count sits
        // flush at the start.
        countView.setPaddingRelative(if (urls.isEmpty()) 0 else dp2px(4), 0, 0, 0)
        // Hidden only when the total is zero or less and there are no URLs. A total of 0 with URLs
        // still shows, with "0" as its text.
        visibility = if (total <= 0 && urls.isEmpty()) View.GONE else View.VISIBLE
    }
}
