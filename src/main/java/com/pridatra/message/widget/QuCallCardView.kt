/*
 * Shows a call card with a blurred avatar and one action button that either counts down or stays
 * disabled. init inflates the layout, styles the shapes, fills both titles and wires the click.
 * bindCard fills the card from an RtcCardInfoBean. It stores an MD5 of the bean's text as the view
 * tag, so an identical bean is not bound again. The card's status then chooses between
 * setActionButtonState and showCountdown, and the callback reports whether a counter should run.
 * While attached, the card listens on XEventBus for counter events that update the button. A click
 * first passes a debounce proxy that all cards share, then is tracked and posts CallRtcVideoEvent.
 */
package com.pridatra.message.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getColorByRes
import com.hb.lib.base.extension.getStringArgsById
import com.hb.lib.base.extension.getStringById
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toPxFloat
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.bean.RtcCardInfoBean
import com.pridatra.message.databinding.MessageMsgQuCallCardViewBinding
import com.pridatra.message.event.CallRtcVideoEvent
import com.pridatra.message.event.MessageRtcCallCardCounterEvent
import com.pridatra.resource.R
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.helper.ServerTime
import hb.download.proxy.Md5
import hb.drawable.shape.extend.setShape
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.WebpUtils
import hb.xstatic.tools.XEventBus

class QuCallCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 服务器时间
     */
    private var serverTime: Long = 0

    /**
     * 视频播放地址
     */
    var videoPath: String = ""
        /**
         * Empty until the first full bindCard; a null gifGaussian is passed to buildUrl as an
         * empty string.
         */
        private set

    /**
     * 会话id
     */
    private var conversationId: String = ""

    private val mMessageShuTrackUtil by lazy { MessageShuTrackUtil() }

    /**
     * Bound lazily, so the lookup runs after init has inflated the layout into this view.
     */
    private val binding by lazy {
        MessageMsgQuCallCardViewBinding.bind(this)
    }

    init {
        LayoutInflater.from(context).inflate(com.pridatra.message.R.layout.V3, this, true)
        // The card itself gets a 12dp rounded solid background.
        this.setShape(
            radius = 12.toPxFloat(),
            solidColor = getColorByRes(R.color.m, context)
        )
        binding.tvFree.setShape(
            radius = 100.toPxFloat(),
            solidColor = getColorByRes(hb.xstyle.R.color.y1, context)
        )
        // Both divider lines fade from transparent through one color back to transparent.
        binding.lineTop.setShape(
            colorsIntArray = intArrayOf(Color.TRANSPARENT, getColorByRes(R.color.Rd, context), Color.TRANSPARENT)
        )
        binding.lineBottom.setShape(
            colorsIntArray = intArrayOf(Color.TRANSPARENT, getColorByRes(R.color.Rd, context), Color.TRANSPARENT)
        )
        binding.tvTagOne.setShape(
            radius = 100.toPxFloat(),
            solidColor = getColorByRes(R.color.w2, context),
            strokeColor = getColorByRes(R.color.Jd, context),
            strokeWidth = 1.dpToPx()
        )
        binding.tvTagTwo.setShape(
            radius = 100.toPxFloat(),
            solidColor = getColorByRes(R.color.w2, context),
            strokeColor = getColorByRes(R.color.Jd, context),
            strokeWidth = 1.dpToPx()
        )
        // Registered once here, for the view's whole lifetime.
        binding.btnAction.setOnClickListener(::onActionClick)

        val str1 = getStringById(hb.hwsj.module_str.R.string.f3, context)
        val str2 = getStringById(hb.hwsj.module_str.R.string.n3, context)
        // Both titles get the longer of the two strings, and str2 when the lengths are equal. For
        // example, with lengths 8 and 5 both titles show str1.
        binding.tvTitleOne.text = if (str1.length > str2.length) {
            str1
        } else {
            str2
        }
        binding.tvTitleTwo.text = if (str1.length > str2.length) {
            str1
        } else {
            str2
        }
    }

    private fun onActionClick(v: View) {
        // 防止重复点击
        if (clickMethodProxy == null) {
            // The proxy is static, so it is created on the first click of any card and shared by
            // all of them.
            clickMethodProxy = ClickMethodProxy()
        }
        // Builds the description of this click that the proxy judges.
        val param = MethodHookParam.b(
            "com/pridatra/message/widget/QuCallCardView",
            "_init_\$lambda\$4",
            arrayOf<Any?>(v)
        )
        if (clickMethodProxy?.shouldIntercept(param) == true) {
            return
        }
        // Only clicks that pass the proxy are tracked, using the conversation id from the last
        // full bind.
        mMessageShuTrackUtil.trackCallCardClick(conversationId)
        XEventBus.post(CallRtcVideoEvent())
    }

    /**
     * 绑定通话卡片数据
     */
    fun bindCard(bean: RtcCardInfoBean, conversationId: String, refresh: Boolean? = null, callback: (showCounter: Boolean) -> Unit) {
        // A missing card DTO or status counts as 0.
        val status = bean.userCardDTO?.status ?: 0

        // A matching hash means the same bean text was already bound, so the views are kept. Only
        // refresh == true re-applies the button state here; with null or false nothing changes and
        // the callback is not called.
        if (tag == Md5.md5(bean.toString())) {
            if (refresh == true) {
                when (status) {
                    1 -> {
                        setActionButtonState(true)
                        callback.invoke(false)
                    }

                    else -> {
                        setActionButtonState(false)
                        callback.invoke(false)
                    }
                }
            }
            return
        }
        videoPath = WebpUtils.buildUrl(bean.gifGaussian ?: "", ChatHostHelper.getCommonPublicUrl2())
        this.conversationId = conversationId
        binding.personPhotoView.loadImage(ChatWebpUtil.getImageUrl(bean.targetAvatar ?: "", "USER_ALBUM"), isBlurTran = true)

        if (bean.isUserAvatarReal) {
            binding.hidePhotoGroup.visible()
        } else {
            binding.hidePhotoGroup.gone()
        }
        // A null refresh is treated as a first bind. Status 1 and status 2 each give a disabled
        // button, and any other status starts the countdown and reports true. A non-null refresh
        // never shows the countdown.
        if (refresh == null) {
            when (status) {
                1 -> {
                    setActionButtonState(true)
                    callback.invoke(false)
                }

                2 -> {
                    setActionButtonState(false)
                    callback.invoke(false)
                }

                else -> {
                    showCountdown(bean)
                    callback.invoke(true)
                }
            }
        } else {
            when (status) {
                1 -> {
                    setActionButtonState(true)
                    callback.invoke(false)
                }

                else -> {
                    setActionButtonState(false)
                    callback.invoke(false)
                }
            }
        }
        // The hash is stored only after the views are filled, so the next bind of the same bean
        // takes the early return.
        tag = Md5.md5(bean.toString())
    }

    /**
     * 设置按钮状态
     *
     */
    fun setActionButtonState(isUnAnswered: Boolean) {
        // Whatever the argument, the button is disabled and the free label is hidden; the argument
        // only picks the text.
        binding.tvFree.gone()
        binding.btnAction.apply {
            setTextColor(getColorByRes(R.color.Nd, context))
            setShape(
                radius = 100.toPxFloat(),
                solidColor = getColorByRes(R.color.Md, context)
            )
            text = if (isUnAnswered) {
                getStringById(hb.hwsj.module_str.R.string.M3, context)
            } else {
                getStringById(hb.hwsj.module_str.R.string.E2, context)
            }
        }
        binding.btnAction.isEnabled = false
    }

    /**
     * 显示倒计时
     */
    fun showCountdown(bean: RtcCardInfoBean) {
        binding.btnAction.apply {
            setTextColor(getColorByRes(hb.xstyle.R.color.r2, context))
            setBackgroundResource(hb.xstyle.R.drawable.e)
        }
        binding.btnAction.isEnabled = true
        binding.tvFree.visible()
        this.serverTime = ServerTime.currentTime()
        // A missing expiration time becomes 0, which gives a negative value and the fallback text.
        val time = ((bean.userCardDTO?.expirationTime ?: 0L) - serverTime)
        if (time > 0L) {
            // Partial seconds round up: 10,500 ms gives 10 + 1 = 11 seconds, and exactly 10,000 ms
            // gives 10.
            val countSecondsRemain = (time / 1000 + if (time % 1000 > 0) 1 else 0).toInt()
            val formartTime = NumberFormatUtil.format(countSecondsRemain)
            binding.btnAction.text = getStringArgsById(hb.hwsj.module_str.R.string.W3, formartTime)
        } else {
            // The button stays enabled and the free label stays visible even when no time is left.
            binding.btnAction.setText(hb.hwsj.module_str.R.string.qF)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister on detach, so only attached cards receive counter events.
        XEventBus.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        XEventBus.unregister(this)
    }

    /**
     * Every attached card handles every counter event; nothing here checks the conversation.
     */
    fun onEventMainThread(event: MessageRtcCallCardCounterEvent) {
        // Zero remaining seconds switches to the disabled non-unanswered state.
        if (event.remainSeconds == 0) {
            setActionButtonState(false)
        } else {
            // Uses the same format string as showCountdown and restores the enabled countdown
            // styling.
            binding.btnAction.text = getStringArgsById(hb.hwsj.module_str.R.string.W3, event.remainTimeText)
            binding.btnAction.apply {
                setTextColor(getColorByRes(hb.xstyle.R.color.r2, context))
                setBackgroundResource(hb.xstyle.R.drawable.e)
            }
            binding.btnAction.isEnabled = true
            binding.tvFree.visible()
        }
    }

    val videoContainer: FrameLayout get() = binding.videoContainer

    val actionButton: Button get() = binding.btnAction

    companion object {
        /**
         * Static, so it is shared by all card instances and lasts beyond any one of them.
         */
        private var clickMethodProxy: ClickMethodProxy? = null
    }

}
