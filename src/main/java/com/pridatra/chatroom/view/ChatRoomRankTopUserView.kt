package com.pridatra.chatroom.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.widget.CharmLevelView
import com.hb.lib.base.widget.ChatDraweeView
import com.hb.lib.base.widget.WealthLevelView
import com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO

/**
 * One of the top three places of the room's ranking header: avatar, name, the wealth or charm
 * level and the ranked value in the place's colour.
 */
class ChatRoomRankTopUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val avatar = ChatDraweeView(context)
    val nameView = TextView(context).apply { maxLines = 1; gravity = Gravity.CENTER }
    val wealthView = WealthLevelView(context)
    val charmView = CharmLevelView(context)
    val valueView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(avatar, LayoutParams(56.dp(), 56.dp()))
        addView(nameView)
        addView(wealthView)
        addView(charmView)
        addView(valueView)
    }

    /** Shows [vo] at [rank] (1 to 3); [wealthMode] picks the wealth level over the charm level. */
    fun setRankData(vo: ChatPartyRankWeekVO, wealthMode: Boolean, rank: Int, valueColor: String) {
        tag = rank
        avatar.loadWithDiff(ChatWebpUtil.formatUrl(vo.userAvatar ?: "", "USER_ALBUM"))
        nameView.text = vo.userNickName
        if (wealthMode) vo.level?.let { wealthView.bindSmallIcon(it) } else charmView.setLevel(vo.level)
        valueView.text = vo.formatValue()
        valueView.setTextColor(Color.parseColor(valueColor))
    }
}
