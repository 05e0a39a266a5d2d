package com.pridatra.chatroom.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.hb.lib.base.extension.load
import com.pridatra.chatroom.helper.ChatRoomFlyGiftHelper

/**
 * The layer the room's sent gifts fly over: [startFly] flies the gift's icon from the sender's
 * spot to each receiver's seat ([ChatRoomFlyGiftHelper.getSeatLocations]; one on no seat: the
 * default spot), one icon per gift up to [MAX_ICONS] a receiver, and removes each icon when it
 * lands.
 */
class ChatRoomFlyGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val iconSize = (resources.displayMetrics.density * 40).toInt()

    /**
     * [targets]: the receivers' uuids; [giftCount]: the gifts sent in all; [size]: the number of
     * receivers they are shared between.
     */
    fun startFly(startX: Int, startY: Int, imgUrl: String, targets: List<String>, giftCount: Int, size: Int) {
        if (targets.isEmpty() || giftCount <= 0) return
        val perTarget = (giftCount / size.coerceAtLeast(1)).coerceIn(1, MAX_ICONS)
        val origin = IntArray(2)
        getLocationOnScreen(origin)
        targets.forEach { uuid ->
            val target = ChatRoomFlyGiftHelper.getSeatLocations()[uuid]
                ?: ChatRoomFlyGiftHelper.getDefaultPosition() ?: return@forEach
            repeat(perTarget) { index ->
                fly(
                    imgUrl,
                    (startX - origin[0] - iconSize / 2).toFloat(), (startY - origin[1] - iconSize / 2).toFloat(),
                    (target.first - origin[0] - iconSize / 2).toFloat(), (target.second - origin[1] - iconSize / 2).toFloat(),
                    index * DELAY_MS
                )
            }
        }
    }

    private fun fly(url: String, fromX: Float, fromY: Float, toX: Float, toY: Float, delay: Long) {
        val icon = ImageView(context)
        addView(icon, LayoutParams(iconSize, iconSize))
        icon.load(url)
        icon.translationX = fromX
        icon.translationY = fromY
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(icon, "translationX", fromX, toX),
                ObjectAnimator.ofFloat(icon, "translationY", fromY, toY),
                ObjectAnimator.ofFloat(icon, "alpha", 1f, 0.6f)
            )
            startDelay = delay
            duration = FLY_MS
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(icon)
                }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllViews()
    }

    companion object {
        const val MAX_ICONS = 5
        const val FLY_MS = 800L
        const val DELAY_MS = 120L
    }
}
