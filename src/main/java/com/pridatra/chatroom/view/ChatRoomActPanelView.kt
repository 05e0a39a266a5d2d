package com.pridatra.chatroom.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.pridatra.chatroom.api.bean.ChatRoomActPanelBan
import hb.common.helper.ServerTime

/**
 * The room's activity panel that a ban (ChatRoomActPanelBan, from IM) covers: its [userArea] is the
 * area the panel stands for; [setData]/[showPanelBan] show the ban's text over the panel until
 * the ban's end time (server time, ms) has passed.
 */
class ChatRoomActPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The area of the room this panel stands for; a ban applies to the panel of its area. */
    var userArea: String? = null

    private val tvBan = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 12f
    }

    private val hideBan = Runnable { tvBan.visibility = GONE }

    init {
        addView(tvBan, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        tvBan.visibility = GONE
    }

    fun setData(activity: Activity, ban: ChatRoomActPanelBan) {
        if (activity.isFinishing) return
        if (userArea == null) userArea = ban.area
        tvBan.text = ban.content ?: ""
        tvBan.visibility = VISIBLE
        removeCallbacks(hideBan)
        val left = (ban.endTime ?: 0L) - ServerTime.currentTimeMillis()
        if (left > 0) postDelayed(hideBan, left) else hideBan.run()
    }

    fun showPanelBan(activity: Activity, ban: ChatRoomActPanelBan) {
        visibility = VISIBLE
        setData(activity, ban)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideBan)
    }
}
