/*
 * A small floating widget for a minimised chat room: it inflates its layout, starts a looping
 * Lottie animation once construction is done, and forwards taps to an IMinimizeListener. Taps on
 * the close icon call onClose and taps elsewhere call onExpand. setCover loads a circular cover
 * image and then spins it with a reusable linear rotation set. When the view is detached, the
 * Lottie view is hidden and the rotation is cancelled.
 */
package com.hb.lib.base.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.hb.base.R
import com.hb.base.databinding.BaseViewChatroomMinimizeBinding
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil

class ChatRoomMinimizeAudioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val bindingLazy = lazy { BaseViewChatroomMinimizeBinding.bind(this) }
    private val mBinding: BaseViewChatroomMinimizeBinding get() = bindingLazy.value

    /**
     * Built once by startRotation and kept, so later calls reuse it and onDetachedFromWindow can
     * cancel it.
     */
    private var rotationAnimatorSet: AnimatorSet? = null

    interface IMinimizeListener {
        fun onExpand()
        fun onClose()
    }

    /**
     * Stays null until setMinimizeListener is called; taps before that do nothing because of the
     * safe calls.
     */
    private var minimizeListener: IMinimizeListener? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.base_view_chatroom_minimize, this, true)
        // Posted to the view's message queue, so the animation starts after construction has
        // finished instead of inside init.
        mBinding.ivAnim.post {
            playLottie(mBinding.ivAnim)
        }
        // The close icon has its own click listener and consumes its taps, so closing does not
        // also fire the root's onExpand.
        mBinding.ivClose.setOnClickListener {
            minimizeListener?.onClose()
        }
        mBinding.root.setOnClickListener {
            minimizeListener?.onExpand()
        }
    }

    fun setMinimizeListener(listener: IMinimizeListener) {
        minimizeListener = listener
    }

    fun setCover(cover: String) {
        // Loading is posted, so the image request and the start of the rotation happen later on
        // the UI thread; each call queues one more load.
        mBinding.ivPartyCover.post {
            loadCover(cover)
        }
    }

    private fun loadCover(cover: String) {
        mBinding.ivPartyCover.loadImage(
            src = ChatWebpUtil.getWebpUrl(cover, "USER_ALBUM"),
            circleCrop = true,
            isAvatar = true
        )
        // The rotation starts as soon as the image is requested, not when it finishes loading.
        startRotation()
    }

    fun hideAnimation(lottieAnimationView: LottieAnimationView) {
        lottieAnimationView.cancelAnimation()
        lottieAnimationView.visibility = GONE
    }

    fun playLottie(lottieView: LottieAnimationView) {
        // Returns early while the animation is already running, so repeated calls do not reset it
        // to frame zero.
        if (lottieView.isAnimating) {
            return
        }
        lottieView.setAnimation("lottie/chat_room_small_window.lottie")
        lottieView.setImageAssetsFolder("/")
        lottieView.visibility = VISIBLE
        lottieView.repeatCount = ValueAnimator.INFINITE
        lottieView.playAnimation()
    }

    fun startRotation() {
        // The first call builds the set and later calls only start the same set again; ROTATION on
        // ivPartyCover goes from 0 to 360 and repeats without end.
        if (rotationAnimatorSet == null) {
            val rotationAnimator: ObjectAnimator =
                ObjectAnimator.ofFloat(mBinding.ivPartyCover, View.ROTATION, 0F, 360F)
            rotationAnimator.repeatCount = ValueAnimator.INFINITE
            val animatorSet = AnimatorSet()
            // The duration on the set applies to its child, so one full turn takes 12000 ms, which
            // with the linear interpolator is 30 degrees per second.
            animatorSet.duration = rotationDuration
            animatorSet.interpolator = LinearInterpolator()
            animatorSet.play(rotationAnimator)
            rotationAnimatorSet = animatorSet
        }
        rotationAnimatorSet?.start()
    }

    /**
     * Nothing here restarts the animations when the view is attached again; playLottie and
     * startRotation have to be called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideAnimation(mBinding.ivAnim)
        rotationAnimatorSet?.cancel()
    }

    companion object {
        const val rotationDuration = 12000L
    }
}
