package com.pridatra.message.helper.pm

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The chat page's plain gift animation (for gifts without an effect file): the gift's picture
 * grows in the middle of [container], holds, then fades out and the container hides.
 */
class GiftDefaultAnimationHelper(private val container: ViewGroup, private val imageView: ImageView) {

    /** Plays the animation of the gift whose picture is [giftIconUrl]. */
    fun play(giftIconUrl: String) {
        if (giftIconUrl.isEmpty()) return
        imageView.animate().cancel()
        container.visibility = View.VISIBLE
        Glide.with(imageView).load(giftIconUrl).into(imageView)
        imageView.alpha = 1f
        imageView.scaleX = 0.2f
        imageView.scaleY = 0.2f
        imageView.animate().scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(GROW_MS).withEndAction {
            imageView.animate().alpha(0f).setStartDelay(HOLD_MS).setDuration(FADE_MS).withEndAction {
                container.visibility = View.GONE
            }.start()
        }.start()
    }

    /** Stops a running animation (the page is closing). */
    fun release() {
        imageView.animate().cancel()
        container.visibility = View.GONE
    }

    companion object {
        private const val GROW_MS = 400L
        private const val HOLD_MS = 1200L
        private const val FADE_MS = 300L
    }
}
