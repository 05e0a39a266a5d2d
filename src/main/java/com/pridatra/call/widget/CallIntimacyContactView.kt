/*
 * Stacks a horizontal ProgressBar (max 100) and an avatar that both fill the frame. setProgress
 * clamps its value into the ring's range. experience is only stored for callers to read, and
 * release empties the ring.
 */
package com.pridatra.call.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.hb.lib.base.widget.ChatDraweeView

/**
 * The intimacy ring on the call page: the other user's avatar inside a ring filled to the
 * intimacy progress (0-100).
 */
class CallIntimacyContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val ring = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val avatar = ChatDraweeView(context)
    var experience = 0.0
        private set

    init {
        // The ring is added first, so the avatar draws on top of it.
        addView(ring, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(avatar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setProgress(progress: Int) {
        // 130 becomes 100 and -5 becomes 0.
        ring.progress = progress.coerceIn(0, 100)
    }

    fun getProgress(): Int = ring.progress

    fun setExperience(exp: Double) {
        experience = exp
    }

    fun setAvatar(url: String) {
        avatar.loadImage(url)
    }

    fun setAvatarUrl(url: String) = setAvatar(url)

    fun release() {
        ring.progress = 0
    }
}
