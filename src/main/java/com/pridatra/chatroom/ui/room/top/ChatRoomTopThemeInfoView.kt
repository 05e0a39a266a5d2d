package com.pridatra.chatroom.ui.room.top

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dpInt
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.widget.ChatDraweeView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The theme activity chip of the room's top bar: the theme's icon and title, and its start time
 * while it waits to start. During a mic PK the title is folded away to leave room for the PK
 * countdown.
 */
class ChatRoomTopThemeInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val ivIcon = ChatDraweeView(context)
    private val tvTitle = TextView(context).apply { setSingleLine() }
    private val tvStartTime = TextView(context).apply { setSingleLine() }

    var actUuid: String = ""
        private set
    private var startTime = 0L
    private var pkState = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(ivIcon, LayoutParams(16.dpInt, 16.dpInt))
        addView(tvTitle)
        addView(tvStartTime)
    }

    fun setThemeInfo(actUuid: String?, title: String?, iconUrl: String?, startTime: Long) {
        this.actUuid = actUuid ?: ""
        this.startTime = startTime
        tvTitle.text = title ?: ""
        ivIcon.setImageUrl(ChatWebpUtil.getImageUrl(iconUrl ?: "", "COMMON_PUBLIC"))
        refreshTheme()
    }

    /** While a mic PK runs the title is hidden. */
    fun setPkState(inPk: Boolean) {
        pkState = inPk
        refreshTheme()
    }

    /** Shows the start time only while the theme has not started yet. */
    fun refreshTheme() {
        tvTitle.visibility = if (pkState) GONE else VISIBLE
        val waiting = startTime > System.currentTimeMillis()
        tvStartTime.visibility = if (waiting && !pkState) VISIBLE else GONE
        if (waiting) tvStartTime.text = SimpleDateFormat(" HH:mm", Locale.getDefault()).format(Date(startTime))
    }
}
