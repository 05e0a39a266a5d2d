package com.pridatra.message.widget.conversation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hb.lib.base.extension.dp2px
import com.pridatra.message.bean.MessageFamilyEnterBean
import com.pridatra.tribe.api.router.TribePinsRouter

/**
 * The messages list's tribe entrance (ConversationListHeaderView): while tribes are on and the
 * account is in none, a row that opens the tribe hall.
 */
class TribeEnterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        visibility = GONE
        setPadding(16.dp2px(), 12.dp2px(), 16.dp2px(), 12.dp2px())
        setText(hb.hwsj.module_str.R.string.tribe_hall_title)
        setOnClickListener { TribePinsRouter.openTribeHall() }
    }

    fun setData(bean: MessageFamilyEnterBean?) {
        visibility = if (bean?.tribeSwitch == true && !bean.isJoinFamily) VISIBLE else GONE
    }
}
