package com.pridatra.message.ui.chat.input

class ReplyViewHideListener(private val action: Runnable) : android.animation.Animator.AnimatorListener {
    override fun onAnimationStart(animation: android.animation.Animator) {}

    override fun onAnimationEnd(animation: android.animation.Animator) {
        action.run()
    }

    /**
     * Cancel also runs the action, so the hide still completes when the animation is interrupted.
     */
    override fun onAnimationCancel(animation: android.animation.Animator) {
        action.run()
    }

    override fun onAnimationRepeat(animation: android.animation.Animator) {}
}
