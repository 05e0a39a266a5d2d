package com.pridatra.chatroom.api.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.hb.lib.base.bean.EventPlatFormBroadcastBean
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.widget.MarqueeTextView

/**
 * The platform broadcast bar of a screen: shows the last broadcast's text scrolling for
 * [SHOW_MS], then hides; a tap follows the broadcast's link. [stop] hides it at once (the screen
 * is paused).
 */
class PlatformBroadcastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val textView = MarqueeTextView(context)
    private var jumpUrl: String? = null
    private val hide = Runnable { visibility = GONE }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
        setOnClickListener {
            jumpUrl?.takeIf { it.isNotEmpty() }?.let { ARouterManager.getInstance().dealJumpData_(context, it) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PlatformBroadcastHelper.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PlatformBroadcastHelper.detach(this)
    }

    /** Shows the broadcast of [event]; one without text is passed over. */
    fun setData(event: EventPlatFormBroadcastBean) {
        val broadcast = event.broadcast ?: return
        val content = broadcast.content
        if (content.isNullOrEmpty()) return
        jumpUrl = broadcast.jumpUrl
        textView.text = content
        visibility = VISIBLE
        removeCallbacks(hide)
        postDelayed(hide, SHOW_MS)
    }

    /** The page went to the background: the broadcast showing is taken down. */
    fun pauseBroadcast() = stop()

    /** The page under the bar paused. */
    fun onPagePause() = pauseBroadcast()

    fun stop() {
        removeCallbacks(hide)
        visibility = GONE
    }

    /** The room changed its type: the broadcast showing is taken down ([clearData] forgets its link). */
    fun stopAnimation() = stop()

    fun clearData() {
        jumpUrl = null
        textView.text = ""
    }

    companion object {
        const val SHOW_MS = 8000L
    }
}
