/*
 * Animator listener that hides the send button as soon as an animation starts; its end, cancel and
 * repeat callbacks do nothing.
 */
package com.pridatra.message.ui.chat.input

import android.animation.Animator

import hb.kotlin_extension.gone

/**
 * 动画开始时隐藏 ivSend。
 */
class IvSendGoneStartListener(private val fragment: MessageBottomInputFragment) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        fragment.binding.ivSend.gone()
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
