/*
 * Plays an optional Lottie guide animation beside a text message and reports its end or
 * cancellation to one registered listener. Callers fill content through show or setContent, then
 * playAnimation checks the URL with LottieEffectHelper and starts it unless it is already running;
 * with no usable URL it reports the end at once. setAnimationFinish stores the callback and
 * attaches one shared animator listener that fades the view out at the end. Detaching removes
 * listeners, cancels playback and drops the callback.
 */
package com.pridatra.chatroom.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomUserGuideViewBinding
import hb.download.proxy.lottie.LottieEffectHelper
import hb.kotlin_extension.gone
import kotlin.jvm.JvmOverloads

class ChatRoomUserGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val lottieEffectHelper by lazy { LottieEffectHelper() }

    /**
     * Read by playAnimation; when null or empty no animation starts and the listener gets
     * onAnimationEnd immediately.
     */
    var lottieUrl: String? = null

    private var animationFinishListener: IAnimationFinishListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.s5, this, true)
    }

    /**
     * A single lazily created instance, so setAnimationFinish can remove this same object before
     * re-adding it and keep it registered at most once.
     */
    private val lottieListener by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                animationFinishListener?.onAnimationCancel()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Alpha 0 hides the finished animation while leaving it VISIBLE; playAnimation
                // restores alpha 1.
                mBinding.lottieView.alpha = 0f
                animationFinishListener?.onAnimationEnd()
            }
        }
    }

    private val mBinding by lazy { ChatroomUserGuideViewBinding.bind(this) }

    fun playAnimation() {
        if (!TextUtils.isEmpty(lottieUrl) && lottieEffectHelper.isLottieAvailable(lottieUrl)) {
            if (!mBinding.lottieView.isAnimating) {
                lottieEffectHelper.playLottie(mBinding.lottieView, lottieUrl, {
                    animationFinishListener?.onAnimationEnd()
                })
            }
        } else {
            animationFinishListener?.onAnimationEnd()
        }
        // Runs on both branches, undoing the gone() from setContent and any fade left by the end
        // listener.
        mBinding.lottieView.visibility = View.VISIBLE
        mBinding.lottieView.alpha = 1f
    }

    fun show(lotti: String?, message: String?, type: Int?) {
        // Only type 2 replaces URL and message; any other or null type replays whatever lottieUrl
        // already holds.
        if (type == 2) {
            setContent(lotti, message)
        }
        playAnimation()
    }

    fun setContent(lotti: String?, message: String?) {
        lottieUrl = lotti
        mBinding.lottieView.gone()
        mBinding.tvContent.setText(message)
    }

    fun stopAnimation() {
        mBinding.lottieView.cancelAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This also drops lottieListener, so after reattaching, setAnimationFinish must run again
        // before animator callbacks arrive.
        mBinding.lottieView.removeAllAnimatorListeners()
        mBinding.lottieView.cancelAnimation()
        animationFinishListener = null
    }

    fun setAnimationFinish(animationFinishListener: IAnimationFinishListener?) {
        this.animationFinishListener = animationFinishListener
        mBinding.lottieView.removeAnimatorListener(lottieListener)
        mBinding.lottieView.addAnimatorListener(lottieListener)
    }

    interface IAnimationFinishListener {
        fun onAnimationEnd()
        fun onAnimationCancel()
    }
}
