/*
 * Shows billboard messages one at a time as a clickable highlighted text strip that slides in,
 * stays, then fades out. setData queues a message and calls showNext, which acts only while
 * isPlaying is false. showMessage builds the span text and calls prepareAndStart, which posts
 * startTranslation. That slide then schedules delayStopPlay, whose fade-out end listener clears
 * isPlaying and takes the next queued message. Both animators are built once and reused for later
 * messages.
 */
package com.pridatra.chatroom.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import com.hb.lib.base.extension.colorOf
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.view.spanMatches
import com.hb.lib.base.view.span.HighlightSpan
import com.pridatra.chatroom.api.bean.ChatRoomUniversalBean
import com.pridatra.chatroom.api.bean.HighlightParamBean
import com.pridatra.chatroom.databinding.ChatroomViewBillboardMsgBinding
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.kotlin_extension.viewScope
import hb.utils.SizeUtils
import hb.utils.StringUtils
import java.util.LinkedList
import kotlin.text.MatchResult
import kotlinx.coroutines.delay

class ChatRoomBillboardMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mBinding by lazy {
        ChatroomViewBillboardMsgBinding.bind(this)
    }

    /**
     * FIFO queue of messages waiting while one is on screen; setData appends and showNext takes
     * from the front.
     */
    private val pendingMessages = LinkedList<ChatRoomUniversalBean>()
    /**
     * Pixel distance the strip slides in from, set from 245dp in init.
     */
    private var slideDistance = 0f
    private var translationAnimator: ObjectAnimator? = null
    private var alphaAnimator: ObjectAnimator? = null
    /**
     * True from showMessage until the fade-out ends, so a new message waits in the queue instead
     * of replacing the one on screen.
     */
    private var isPlaying = false

    init {
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.chatroom_view_billboard_msg, this, true)
        // Starts hidden; startTranslation shows it when the first message plays.
        hide(this)

        slideDistance = SizeUtils.dp2px(245f).toFloat()
    }

    /**
     * 创建高亮Span
     * @param highlightParamBean 高亮参数
     * @param matchResult 匹配结果
     * @return 高亮Span
     */
    private fun createHighlightSpan(highlightParamBean: HighlightParamBean, matchResult: MatchResult): Any {
        // Each span gets the highlight color, and its click routes to the item's redirect URL.
        return HighlightSpan(
            textColor = colorOf(com.pridatra.resource.R.color.color_highlight, context),
            click = { onHighlightClick(highlightParamBean, it) },
        )
    }

    /**
     * 高亮点击事件
     * @param highlightParamBean 高亮参数
     * @param widget 控件
     */
    private fun onHighlightClick(highlightParamBean: HighlightParamBean, widget: View) {
        // A null redirectUrl is passed on as an empty string.
        ARouterManager.startService().dealJumpData_(context, highlightParamBean.redirectUrl ?: "")
    }

    /**
     * 开始平移动画
     */
    private fun startTranslation() {
        show(this)

        // Built on first use, with the layout direction fixed at that moment. In RTL it slides
        // from +slideDistance to -6dp, otherwise from -slideDistance to +6dp, so the strip stops
        // 6dp past zero.
        if (translationAnimator == null) {
            if (LayoutDirectionUtil.isRtl()) {
                translationAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, slideDistance, -SizeUtils.dp2px(6f).toFloat())
            } else {
                translationAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, -slideDistance, SizeUtils.dp2px(6f).toFloat())
            }
            translationAnimator?.apply {
                duration = ANIMATION_DURATION_MS
                interpolator = LinearInterpolator()
            }
        }
        translationAnimator?.start()
        // The fade is scheduled when the slide starts, so the 5000 ms wait includes the 200 ms
        // slide.
        delayStopPlay()
    }

    /**
     * 显示下一条消息
     */
    private fun showNext() {
        if (isPlaying) return
        if (pendingMessages.isEmpty()) return
        val next = pendingMessages.pollFirst() ?: return
        showMessage(next)
    }

    /**
     * 安排停止播放
     */
    fun delayStopPlay() {
        // Waits STOP_DELAY_MS in the view's scope, then fades alpha from 1 to 0 over
        // ANIMATION_DURATION_MS. The end listener is attached only when the animator is first
        // built; it clears isPlaying and pulls the next message.
        viewScope(this).launchSafely {
            delay(STOP_DELAY_MS)
            if (alphaAnimator == null) {
                alphaAnimator = ObjectAnimator.ofFloat(this@ChatRoomBillboardMsgView, View.ALPHA, 1f, 0f)
                alphaAnimator?.apply {
                    duration = ANIMATION_DURATION_MS
                    addListener(onEnd = {
                        isPlaying = false
                        showNext()
                    })
                }
            }
            alphaAnimator?.start()
        }
    }

    /**
     * @param chatroomMsgBean ChatRoomUniversalBean
     * 处理消息
     */
    fun showMessage(chatroomMsgBean: ChatRoomUniversalBean) {
        // Set first, so a setData call arriving now only queues its message.
        isPlaying = true
        val spannableString = SpannableStringBuilder()

        val highlightParam = chatroomMsgBean.highlightParam
        var highlightContent = chatroomMsgBean.highlightContent

        // Each non-empty keyword is replaced by its item's content. For example, "Hi {u}" with
        // keyword "{u}" and content "Ann" becomes "Hi Ann".
        highlightParam?.forEach { item ->
            val keyword = item.keyword

            if (StringUtils.isNotEmpty(keyword)) {
                highlightContent = highlightContent?.replace(keyword ?: "", item.content ?: "")
            }
        }

        spannableString.append(highlightContent ?: "")

        // Second pass over the final text: each item's non-empty content is matched so that item's
        // clickable span can be placed on it.
        highlightParam?.forEach { item ->
            val content = item.content ?: ""

            // 设置清单高亮
            if (StringUtils.isNotEmpty(content)) {
                spannableString.spanMatches(content) { matchResult ->
                    createHighlightSpan(item, matchResult)
                }
            }
        }

        mBinding.tvContent.setTextColor(colorOf(com.pridatra.resource.R.color.color_billboard_text, context))
        mBinding.tvContent.text = spannableString
        // LinkMovementMethod lets the click spans receive taps. The transparent highlight and the
        // disabled long click keep a tap from leaving a selection tint.
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.highlightColor = Color.TRANSPARENT
        mBinding.tvContent.isLongClickable = false

        prepareAndStart()
    }

    companion object {

        const val STOP_DELAY_MS = 5000L
        const val ANIMATION_DURATION_MS = 200L
    }

    /**
     * 重置透明度
     */
    fun resetAlpha() {
        // Needed because every fade-out leaves alpha at 0.
        alpha = 1f
    }

    /**
     * 准备并开始播放
     */
    fun prepareAndStart() {
        resetAlpha()

        // 确保设置完成后再开始动画
        mBinding.root.post {
            startTranslation()
        }
    }

    /**
     * @param event ChatRoomUniversalBean
     * 设置数据
     */
    fun setData(event: ChatRoomUniversalBean) {
        // Always queued first; if nothing is playing, showNext takes it straight back out and
        // shows it.
        pendingMessages.offer(event)
        showNext()
    }
}
