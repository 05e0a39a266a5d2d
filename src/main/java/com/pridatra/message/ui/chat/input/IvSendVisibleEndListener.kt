/*
 * Animator listener that shows the send button when an animation ends. Android calls
 * onAnimationEnd after a cancel too, so an interrupted animation also shows it.
 */
package com.pridatra.message.ui.chat.input

import android.animation.Animator

import hb.kotlin_extension.visible

/**
 * 动画结束时显示 ivSend。
 */
class IvSendVisibleEndListener(private val fragment: MessageBottomInputFragment) :
    Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        fragment.binding.ivSend.visible()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {}
}
