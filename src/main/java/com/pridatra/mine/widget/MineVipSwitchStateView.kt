package com.pridatra.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The VIP entry of the Me page's card: "join VIP" for a non-member, "VIP member" for a member.
 */
class MineVipSwitchStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var isVip: Boolean? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    /** The state before the user's information arrives: shown as a non-member. */
    fun initState() {
        isVip = null
        setText(hb.hwsj.module_str.R.string.vip_not_activated)
    }

    fun setVipState(vip: Boolean) {
        if (isVip == vip) return
        isVip = vip
        setText(if (vip) hb.hwsj.module_str.R.string.mine_vip_member else hb.hwsj.module_str.R.string.vip_not_activated)
    }
}
