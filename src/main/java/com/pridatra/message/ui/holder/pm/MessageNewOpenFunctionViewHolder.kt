/*
 * Renders a chat card that offers a feature, in one of three styles, and pulses its action button
 * with an animator shared by every instance of this holder. bindData picks the intimacy-hint style
 * from the message content type, and otherwise picks the video or default style from the bean.
 * Each branch restyles every view it owns, so a recycled holder keeps nothing from its previous
 * message. On Android Q and later, binding registers the holder as an update listener, and attach
 * and detach add and remove it. The action button's tag decides what a click does.
 */
package com.pridatra.message.ui.holder.pm

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.resFormatString
import com.hb.lib.base.extension.resString
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.view.spanMatches
import com.hb.lib.base.view.span.HighlightSpan
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatOpenFuncBean
import com.pridatra.message.databinding.MessageChatNewOpenFunctionItemBinding
import com.pridatra.message.event.ChatOpenFuncEvent
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.sunyuan.debounce.lib.MethodHookParam
import hb.kotlin_extension.hide
import hb.kotlin_extension.setGone
import hb.kotlin_extension.setVisible
import hb.message.db.entity.HBMessageContentDO
import hb.utils.SizeUtils
import hb.utils.SpanUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus
import kotlin.math.abs

/**
 * The holder itself is the animator's update listener, so registering it means passing this.
 */
class MessageNewOpenFunctionViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatOpenFuncBean>(parent, R.layout.message_chat_new_open_function_item),
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Bound lazily on first access to the already inflated item view, which init triggers through
     * the click setup.
     */
    private val binding by lazy {
        MessageChatNewOpenFunctionItemBinding.bind(this.itemView)
    }

    companion object {
        /**
         * Created on the first click and kept in the companion, so one proxy serves clicks from
         * all cards of this type.
         */
        @JvmField
        var clickProxy: ClickMethodProxy? = null

        // Shared by all holders so every card animates in sync
        val sharedAnimator: ValueAnimator by lazy {
            // Values run from 1 to 1500 over 1500 ms, then back down in reverse, forever.
            // onAnimationUpdate slices this range into phases, so changing the bounds shifts every
            // phase.
            ValueAnimator.ofInt(1, 1500).apply {
                duration = 1_500L
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                interpolator = DecelerateInterpolator()
            }
        }

        /** The shared animator, as the call card rows join it. */
        val animator: ValueAnimator
            get() = sharedAnimator
    }

    /**
     * Pixel sizes for 6 dp and 14 dp, computed once per holder and reapplied to the button on
     * every bind.
     */
    private val verticalPadding by lazy {
        6.dpToPx(this.itemView.context)
    }
    private val horizontalPadding by lazy {
        14.dpToPx(this.itemView.context)
    }
    /**
     * Peak tilt in degrees; minStepDelta is the least change in animated value before a new
     * rotation is applied, so the tilt moves in coarse steps.
     */
    private val rotationRange = 8f
    private val minStepDelta = 16
    /**
     * -1 lets the first rotation frame through unthrottled; only the scale-up and rotation phases
     * update it.
     */
    private var lastAnimatedValue = -1

    init {
        highBindItemClickListener(this)
    }

    override fun bindData(
        message: HBMessageContentDO?,
        bean: MessageChatOpenFuncBean?
    ) {
        // The click listener reads back both tags: the message on the item view and the bean on
        // the button.
        this.itemView.tag = message
        this.binding.tvAction.tag = bean
        this.binding.tvAction.setPadding(
            this.horizontalPadding, this.verticalPadding,
            this.horizontalPadding, this.verticalPadding
        )
        // Intimacy hint cards ignore the bean's title and styling, and use fixed string resources
        // with the bean content as the format argument.
        if ("intimacy_relation_hint" == message?.contentType) {
            this.binding.tvTitle.setText(hb.hwsj.module_str.R.string.intimacy_hint_title)
            val hint = bean?.content ?: ""
            val btnHint = hb.hwsj.module_str.R.string.intimacy_hint_highlight.resFormatString(this.itemView.context, hint)
            val str = hb.hwsj.module_str.R.string.intimacy_hint_content.resFormatString(this.itemView.context, hint)
            val sp = SpannableStringBuilder(str)
            // Matches of the formatted highlight text within the body get a bold span in the
            // colorSlota color.
            sp.spanMatches(btnHint) {
                HighlightSpan(
                    ContextCompat.getColor(this.itemView.context, com.pridatra.resource.R.color.colorSlota),
                    Typeface.DEFAULT_BOLD
                )
            }
            this.binding.tvContent.text = sp
            this.binding.subContent.visibility = View.GONE
            this.binding.topBgView.setGone()
            this.binding.clCard.setBackgroundResource(R.drawable.bg_open_func_intimacy)
            this.binding.tvTitle.setTextColor(ContextCompat.getColor(this.itemView.context, com.pridatra.resource.R.color.colorSlota))
            this.binding.subContent.setTextColor(ContextCompat.getColor(this.itemView.context, com.pridatra.resource.R.color.colorSlota))
            // Clears any icon left from a previous video or default card.
            this.binding.ivIcon.setImageBitmap(null)
            this.binding.tvAction.setBackgroundResource(R.drawable.bg_open_func_intimacy_btn)
            // The button label is an inline icon, a 2 dp gap, then the action text; the other two
            // styles build the same shape.
            this.binding.tvAction.text = SpanUtils()
                .appendImage(R.drawable.ic_open_func_intimacy_btn, 2)
                .appendSpace(SizeUtils.dp2px(2f))
                .append(hb.hwsj.module_str.R.string.intimacy_hint_action.resString(this.itemView.context))
                .create()
            // Overrides the bean set above, so a click launches the relation apply route instead
            // of posting an event.
            this.binding.tvAction.tag = null
        } else {
            // Shown first; the default style below hides it again, while the video style keeps it.
            this.binding.topBgView.setVisible()
            this.binding.tvTitle.text = bean?.title ?: ""
            this.binding.tvContent.text = bean?.content ?: ""
            // A null or empty tipContent hides the sub line, so a recycled holder never shows an
            // older tip.
            if (StringUtils.isNotEmpty(bean?.tipContent)) {
                this.binding.subContent.text = bean?.tipContent ?: ""
                this.binding.subContent.visibility = View.VISIBLE
            } else {
                this.binding.subContent.visibility = View.GONE
            }

            // isVideo == true also proves bean is non-null, which is why linkContent below needs
            // no safe call.
            if (bean?.isVideo == true) {
                this.binding.clCard.setBackgroundResource(R.drawable.bg_open_func_video)
                this.binding.topBgView.setVisible()
                this.binding.tvTitle.setTextColor(ContextCompat.getColor(this.itemView.context, hb.xstyle.R.color.openFuncVideoText))
                this.binding.subContent.setTextColor(ContextCompat.getColor(this.itemView.context, hb.xstyle.R.color.openFuncVideoText))
                this.binding.ivIcon.setImageResource(R.drawable.ic_open_func_video)
                this.binding.tvAction.setBackgroundResource(R.drawable.bg_open_func_video_btn)
                this.binding.tvAction.text = SpanUtils()
                    .appendImage(R.drawable.ic_open_func_video_btn, 2)
                    .appendSpace(SizeUtils.dp2px(2f))
                    .append(bean.linkContent ?: "")
                    .create()
            } else {
                this.binding.clCard.setBackgroundResource(R.drawable.bg_open_func_default)
                this.binding.topBgView.hide()
                this.binding.tvTitle.setTextColor(ContextCompat.getColor(this.itemView.context, hb.xstyle.R.color.openFuncDefaultText))
                this.binding.subContent.setTextColor(ContextCompat.getColor(this.itemView.context, hb.xstyle.R.color.openFuncDefaultText))
                this.binding.ivIcon.setImageResource(R.drawable.ic_open_func_default)
                this.binding.tvAction.setBackgroundResource(R.drawable.bg_open_func_default_btn)
                this.binding.tvAction.text = SpanUtils()
                    .appendImage(R.drawable.ic_open_func_default_btn, 2)
                    .appendSpace(SizeUtils.dp2px(2f))
                    .append(bean?.linkContent ?: "")
                    .create()
            }
        }

        // Below Android Q the button is never animated and this holder never joins the shared
        // animator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startAnimator()
        }
    }

    /**
     * Removing before adding keeps this listener registered once, since a second add would call
     * onAnimationUpdate twice per frame. start only runs if no other holder has started it.
     */
    private fun startAnimator() {
        sharedAnimator.removeUpdateListener(this)
        sharedAnimator.addUpdateListener(this)
        if (!sharedAnimator.isRunning) {
            sharedAnimator.start()
        }
    }

    /**
     * Maps the value to the button transform in phases: scale 0.9 to 1.0, a tilt from 0 to 8 to -8
     * and back to 0 degrees, a pause, a shrink back to 0.9, then rest. Because the animator
     * reverses, every other pass plays these phases backwards.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val anim = animation.animatedValue
        if (anim !is Int) {
            return
        }

        // Scale rises linearly; for example, 133 gives 0.9 + 13.3 / 266 = 0.95, and 266 reaches
        // 1.0.
        if (anim in 0..266) {
            val scale = 0.9f + (anim * 0.1f / 266)
            this.binding.tvAction.apply {
                this.rotation = 0f
                this.scaleX = scale
                this.scaleY = scale
            }
            this.lastAnimatedValue = anim
            return
        }

        // Tilt rises from 0 at 400 to 8 at 466. A frame is skipped unless the value is at least 16
        // away from the last applied one, so after 400 nothing changes until 416 or beyond.
        if (anim in 400..466) {
            val angle = this.rotationRange - (466 - anim) * this.rotationRange / 66
            if (this.lastAnimatedValue == -1 ||
                abs(anim - this.lastAnimatedValue) >= this.minStepDelta
            ) {
                this.binding.tvAction.apply {
                    this.rotation = angle
                    this.scaleX = 1f
                    this.scaleY = 1f
                }
                this.lastAnimatedValue = anim
            }
            return
        }

        if (anim in 467..665) {
            // Tilt swings from 8 at 467 to -8 at 665; at 566 it is 8 - 99 * 16 / 198 = 0.
            val angle = this.rotationRange + (anim - 467) * (-2 * this.rotationRange) / 198
            if (this.lastAnimatedValue == -1 ||
                abs(anim - this.lastAnimatedValue) >= this.minStepDelta
            ) {
                this.binding.tvAction.apply {
                    this.rotation = angle
                    this.scaleX = 1f
                    this.scaleY = 1f
                }
                this.lastAnimatedValue = anim
            }
            return
        }

        if (anim in 666..732) {
            // Tilt returns from -8 at 666 to 0 at 732.
            val angle = -this.rotationRange + (anim - 666) * this.rotationRange / 66
            if (this.lastAnimatedValue == -1 ||
                abs(anim - this.lastAnimatedValue) >= this.minStepDelta
            ) {
                this.binding.tvAction.apply {
                    this.rotation = angle
                    this.scaleX = 1f
                    this.scaleY = 1f
                }
                this.lastAnimatedValue = anim
            }
            return
        }

        if (anim in 733..865) {// 效果稳定期
            this.binding.tvAction.apply {
                this.rotation = 0f
                this.scaleX = 1f
                this.scaleY = 1f
            }
            return
        }

        if (anim in 866..1010) {
            // Shrinks from 1.0 at 866 to 0.9 at 1010; for example, 938 gives 1 - 72 * 0.1 / 144 =
            // 0.95.
            val scale = 1f - (anim - 866) * 0.1f / 144
            this.binding.tvAction.apply {
                this.rotation = 0f
                this.scaleX = scale
                this.scaleY = scale
            }
            return
        }

        if (anim in 1011..1500) {// 休息时间
            this.binding.tvAction.apply {
                this.rotation = 0f
                this.scaleX = 0.9f
                this.scaleY = 0.9f
            }
            return
        }

        // Values 267 to 399 fall through to here: scale is reset to 1, and rotation keeps whatever
        // the last phase set.
        this.binding.tvAction.apply {
            this.scaleX = 1f
            this.scaleY = 1f
        }
    }

    /**
     * The animator is shared, so this drops the listeners of every card and stops it for all of
     * them. A later bind on Android Q or newer starts it again.
     */
    override fun onDestroy(owner: LifecycleOwner?) {
        sharedAnimator.removeAllUpdateListeners()
        sharedAnimator.removeAllListeners()
        sharedAnimator.cancel()
    }

    /**
     * Rejoins only an animator that is already running; if it was cancelled, the next bind
     * restarts it.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        if (sharedAnimator.isRunning) {
            sharedAnimator.removeUpdateListener(this)
            sharedAnimator.addUpdateListener(this)
        }
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Stops updates to a view that is off screen; the animator keeps running for the other
        // cards.
        sharedAnimator.removeUpdateListener(this)
    }

    /**
     * Installed once from init. Everything a click needs comes from tags set in bindData, so one
     * listener serves every rebind.
     */
    private fun highBindItemClickListener(holder: MessageNewOpenFunctionViewHolder) {
        holder.binding.tvAction.setOnClickListener { view ->
            // Ignore repeated clicks
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            // The class path, method name and clicked view go to debounceOnClick, and a true
            // result drops the click.
            val param = MethodHookParam.b(
                "com/pridatra/message/ui/holder/pm/MessageNewOpenFunctionViewHolder",
                "_init_\$lambda\$3",
                arrayOf<Any>(view)
            )
            if (clickProxy!!.debounceOnClick(param)) {
                return@setOnClickListener
            }
            val bean = view.tag
            if (bean is MessageChatOpenFuncBean) {
                // Unsupported features only show a toast; supported ones are posted as
                // ChatOpenFuncEvent on the event bus.
                if (bean.isSupport) {
                    XEventBus.post(ChatOpenFuncEvent(bean))
                } else {
                    TimoToast.show(hb.hwsj.module_str.R.string.open_func_not_supported)
                }
            } else if (view.tag == null && holder.itemView.tag is HBMessageContentDO) {
                val msg = holder.itemView.tag as HBMessageContentDO
                RouterLaunch.launch(
                    holder.itemView.context,
                    "m=chatroom&a=relationApplyDialog&targetUuid=${msg.senderUuid}&source=1"
                )
            }
        }
    }
}
