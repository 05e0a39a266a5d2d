package com.pridatra.message.ui.family.holder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pridatra.message.R
import com.pridatra.message.ui.family.bean.FamilyPanelConfigBean
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder

/**
 * An item of the tribe chat's panel grid: its icon over its name. The emoji item (type 2) shows
 * the keyboard while the keyboard is up (a tap there brings the emoji panel back).
 */
class FamilyConfigViewHolder(parent: ViewGroup) : XBaseViewHolder<FamilyPanelConfigBean>(
    LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dpToPx(64f))
        addView(ImageView(context), LinearLayout.LayoutParams(SizeUtils.dpToPx(28f), SizeUtils.dpToPx(28f)))
        addView(TextView(context).apply { gravity = Gravity.CENTER; textSize = 11f })
    }
) {

    private val icon = (itemView as ViewGroup).getChildAt(0) as ImageView
    private val name = (itemView as ViewGroup).getChildAt(1) as TextView

    override fun bindData(data: FamilyPanelConfigBean) {
        icon.setImageResource(
            if (data.type == 2 && data.isKeyboardShow) R.drawable.message_ic_input_keyboard else data.iconRes
        )
        name.text = data.name?.takeIf { it.isNotEmpty() } ?: PANEL_WORDS[data.type]?.let { itemView.context.getString(it) }
    }

    private companion object {
        /** The word of an item with no name of its own (the panel's fixed items), by its type. */
        val PANEL_WORDS = mapOf(
            1 to R.string.picture, 2 to R.string.emoji, 3 to R.string.side_panel, 4 to R.string.game_center, 6 to R.string.air_drop
        )
    }
}
