/*
 * Shows a horizontal alert bar with marquee text, an optional rounded action button and a close
 * icon. setContent fills the text and decides whether the action button shows, storing the jump
 * address in the button's tag. The listener set in init reads that tag, routes to the address and
 * hides the bar. The bindClickListener overloads attach the close behaviour, either an animated
 * collapse through animateToHide or an immediate hide, and the second overload also replaces the
 * action button's listener. animateToHide and cancelAnimation share hideAnimator. All clicks go
 * through one debounce proxy.
 */
package com.pridatra.message.widget.alert

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.R
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.bean.ChatAlertTextInfoBean
import com.pridatra.message.databinding.MessageActionAlertViewBinding
import com.sunyuan.debounce.lib.MethodHookParam
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.SizeUtils
import hb.utils.StringUtils

class MessageAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
{

    companion object {
        /**
         * Lives in the companion object, so a single proxy is shared by every MessageAlertView
         * instance.
         */
        private var clickProxy: ClickMethodProxy? = null
    }


    private val binding by lazy { MessageActionAlertViewBinding.bind(this) }

    /**
     * Read on each close tap. When true, closeLister runs after the collapse animation. When
     * false, closeLister runs first and then the bar hides at once.
     */
    var animateOnHide = true

    /**
     * Holds the last collapse started by animateToHide so that cancelAnimation can stop it.
     */
    private var hideAnimator: ValueAnimator? = null

    private val mMessageShuTrackUtil: MessageShuTrackUtil by lazy { MessageShuTrackUtil() }


    init {
        LayoutInflater.from(context).inflate(R.layout.a, this, true)
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        setPaddingRelative(
            SizeUtils.dp2px(16.0f),
            6.dpToPx(context),
            SizeUtils.dp2px(16.0f),
            6.dpToPx(context)
        )
        setBackgroundColor(ContextCompat.getColor(context, com.pridatra.resource.R.color.w8))

        binding.tvAction.setShapeBackground(
            radius = 100.dp,
            backgroundColor = hb.xstyle.R.color.H0.toColor(context)
        )

        // This is the default action listener. The second bindClickListener overload replaces it,
        // and after that the tap no longer tracks, routes or hides the bar.
        binding.tvAction.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy!!.debounceOnClick(MethodHookParam.create("com/pridatra/message/widget/alert/MessageAlertView", "_init_\$lambda\$2", it))) return@setOnClickListener
            if (binding.tvAction.visibility == VISIBLE) {
                if (isActionVisible()) {
                    mMessageShuTrackUtil.trackTimeLimitTaskFloatingClick()
                }

                // The tag is filled by setContent from bean.addr. A missing or non-String tag
                // becomes an empty string, so no routing happens.
                val address = binding.tvAction.tag
                var toJumpAddress = address as? String
                if (toJumpAddress == null) toJumpAddress = ""
                if (StringUtils.isNotEmpty(toJumpAddress)) {
                    RouterLaunch.launch(context, toJumpAddress)
                }
                // The bar hides after any action tap, whether or not routing happened.
                this@MessageAlertView.gone()
            }
        }
    }

    /**
     * Listeners are removed before cancel(), because cancel() also fires onAnimationEnd, which
     * would otherwise hide the bar and run the success task.
     */
    fun cancelAnimation() {
        hideAnimator?.removeAllUpdateListeners()
        hideAnimator?.removeAllListeners()
        hideAnimator?.cancel()
    }

    fun animateToHide(successTask: Runnable) {
        // Posting defers the work until after layout, so height holds the measured size rather
        // than 0.
        this.post {
            // Collapse the view's height to zero, then hide it
            val animator = ValueAnimator.ofInt(height, 0)
            animator.duration = 250

            // Each frame writes the value into layoutParams.height. For example, a height of 48 px
            // shrinks to 0 over 250 ms. When the animation ends, the height stays at 0, so showing
            // the bar again also needs the height restored.
            animator.addUpdateListener {
                if (it.animatedValue is Int) {
                    val height = it.animatedValue as Int
                    val params = this@MessageAlertView.layoutParams
                    params.height = height
                    this@MessageAlertView.layoutParams = params
                }
            }

            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    // The bar is hidden before successTask runs, so the task sees the bar already
                    // gone.
                    this@MessageAlertView.gone()

                    successTask.run()
                }
            })

            hideAnimator = animator
            animator.start()
        }
    }

    fun bindClickListener(closeLister: Runnable) {
        binding.imageView.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy!!.debounceOnClick(MethodHookParam.create("com/pridatra/message/widget/alert/MessageAlertView", "bindClickListener\$lambda\$4", it))) return@setOnClickListener
            if (animateOnHide) {
                animateToHide {
                    closeLister.run()
                }
            } else {
                closeLister.run()

                this@MessageAlertView.gone()
            }
        }
    }

    /**
     * The action button and, optionally, the root view both run runnable. A null runnable makes
     * those taps do nothing apart from the debounce check.
     */
    fun bindClickListener(
        runnable: Runnable?,
        closeLister: Runnable,
        clickRootViewTrigger: Boolean = false
    ) {
        binding.tvAction.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy!!.debounceOnClick(MethodHookParam.create("com/pridatra/message/widget/alert/MessageAlertView", "bindClickListener\$lambda\$5", it))) return@setOnClickListener
            runnable?.run()
        }

        binding.imageView.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy!!.debounceOnClick(MethodHookParam.create("com/pridatra/message/widget/alert/MessageAlertView", "bindClickListener\$lambda\$7", it))) return@setOnClickListener
            if (animateOnHide) {
                animateToHide {
                    closeLister.run()
                }
            } else {
                closeLister.run()

                this@MessageAlertView.gone()
            }
        }

        // When this is false, no root click listener is set by this call.
        if (clickRootViewTrigger) {
            setOnClickListener {
                if (clickProxy == null) clickProxy = ClickMethodProxy()
                if (clickProxy!!.debounceOnClick(MethodHookParam.create("com/pridatra/message/widget/alert/MessageAlertView", "bindClickListener\$lambda\$8", it))) return@setOnClickListener

                runnable?.run()
            }
        }
    }

    /**
     * A null bean or null content shows an empty marquee and hides the action button.
     */
    fun setContent(bean: ChatAlertTextInfoBean?) {
        var content = bean?.content
        if (content == null) content = ""

        binding.marqueeView.setMarqueeTextData(mutableListOf(content))


        // The button shows only for a limit-task bean with non-empty buttonContent. In every other
        // case it is hidden, so a stale button from an earlier bind is cleared.
        if (bean?.isLimitTaskType() == true) {
            if (StringUtils.isNotEmpty(bean.buttonContent)) {
                binding.tvAction.visible()
                binding.tvAction.text = bean.buttonContent
                binding.tvAction.tag = bean.addr
            } else {
                binding.tvAction.gone()
            }
        } else {
            binding.tvAction.gone()
        }


    }

    /**
     * The init action listener also uses this result to decide whether to send the floating-click
     * track.
     */
    fun isActionVisible(): Boolean {
        return binding.tvAction.visibility == VISIBLE
    }
}
