package com.pridatra.chatroom.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.pridatra.chatroom.api.router.ChatRoomLuckyBagProtocol
import com.protocol.core.ProtocolFactory

/**
 * The lucky-bag rain's page of the regular banner: how many sent bags wait to rain in the room
 * (the room's ChatRoomLuckyBagProtocol queue). Tapping the page is handled by the banner
 * (IRegularBusinessBannerListener.onLuckyBagRain).
 */
class ChatRoomLuckyBagRainListFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val tvCount = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 10f
        gravity = Gravity.CENTER
    }

    init {
        addView(tvCount, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    /** Shows the queue's size again. */
    fun refresh() {
        val size = ProtocolFactory.getInstance().getProtocol(ChatRoomLuckyBagProtocol::class.java)?.getLuckyBagQueueSize() ?: 0
        tvCount.text = if (size > 0) "x$size" else ""
    }
}
