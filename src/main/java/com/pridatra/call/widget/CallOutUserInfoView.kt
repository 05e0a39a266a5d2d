/*
 * Builds a centred column with a 96 dp avatar and three text lines, filled from a CallChannelInfo
 * by bindChannelInfo. setWealthViewVisible toggles the last line.
 */
package com.pridatra.call.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.widget.ChatDraweeView

/** The other user's card on the ringing pages: avatar, name, age and country, wealth level. */
class CallOutUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val avatar = ChatDraweeView(context)
    val nameView = TextView(context)
    val infoView = TextView(context)
    val wealthView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Converts 96 dp into pixels; at density 3.0 that is 288 px.
        val side = (96 * resources.displayMetrics.density).toInt()
        addView(avatar, LayoutParams(side, side))
        addView(nameView)
        addView(infoView)
        addView(wealthView)
    }

    /** [isCaller]: this user is calling (the card shows whom). */
    fun bindChannelInfo(info: CallChannelInfo?, isCaller: Boolean) {
        // A null info leaves whatever the card showed before.
        info ?: return
        avatar.loadImage(info.avatarUrl)
        nameView.text = info.nickName
        // Age "25" and country "Brazil" give "25 · Brazil"; a null or empty part is dropped, and
        // with both missing the line is empty.
        infoView.text = listOfNotNull(info.age?.takeIf { it.isNotEmpty() }, info.countryName?.takeIf { it.isNotEmpty() }).joinToString(" · ")
        wealthView.text = info.wealthLevelName
    }

    fun setWealthViewVisible(visible: Boolean) {
        // GONE also gives up the line's space, so the column closes up.
        wealthView.visibility = if (visible) VISIBLE else GONE
    }
}
