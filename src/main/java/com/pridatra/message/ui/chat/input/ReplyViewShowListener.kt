/*
 * Animator listener that runs its action once per run: a cancel runs it and sets a flag, so the
 * onAnimationEnd Android calls right after skips it.
 */
package com.pridatra.message.ui.chat.input

import hb.utils.Loger

class ReplyViewShowListener(private val action: Runnable) :
    android.animation.Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationStart(animation: android.animation.Animator) {
        // Resetting the flag on start lets the listener be reused for later runs after a cancel.
        cancelled = false
    }

    override fun onAnimationEnd(animation: android.animation.Animator) {
        Loger.loge("dev", "animateReplyViewToShow xxxxx 111")
        if (!cancelled) action.run()
    }

    override fun onAnimationCancel(animation: android.animation.Animator) {
        Loger.loge("dev", "animateReplyViewToShow xxxxx 222")
        cancelled = true
        action.run()
    }

    override fun onAnimationRepeat(animation: android.animation.Animator) {}
}
