package com.pridatra.message.ui.chat.input

class ReplyViewHideListener(private val action: Runnable) : android.animation.Animator.AnimatorListener {
    override fun onAnimationStart(animation: android.animation.Animator) {}

    override fun onAnimationEnd(animation: android.animation.Animator) {
        action.run()
    }

    /**
     * A cancel is followed by onAnimationEnd, so the hide still completes (once) when the
     * animation is interrupted.
     */
    override fun onAnimationCancel(animation: android.animation.Animator) {
    }

    override fun onAnimationRepeat(animation: android.animation.Animator) {}
}
