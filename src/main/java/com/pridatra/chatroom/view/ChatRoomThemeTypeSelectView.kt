package com.pridatra.chatroom.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import hb.hwsj.module_str.R

/**
 * The theme list's query row: all (0), reservable (1) and in-progress (2) activities. A tap on an
 * option not already picked tells the listener, while the row is enabled (a load in progress
 * turns it off).
 */
class ChatRoomThemeTypeSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: ((Int) -> Unit)? = null
    private var selected = 0

    private val options = listOf(
        R.string.filter_all,
        R.string.chatroom_theme_list_item_reserve,
        R.string.chatroom_theme_list_item_join_party,
    ).mapIndexed { type, title ->
        TextView(context).apply {
            setText(title)
            gravity = Gravity.CENTER
            setPadding(12.dp(), 6.dp(), 12.dp(), 6.dp())
            setOnClickListener {
                if (isEnabled && type != selected) {
                    setSelect(type)
                    listener?.invoke(type)
                }
            }
        }
    }

    init {
        orientation = HORIZONTAL
        options.forEach { addView(it) }
        setSelect(0)
    }

    fun setOnItemSelectListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /** Marks [type] (null: all) as the picked option. */
    fun setSelect(type: Int?) {
        selected = type ?: 0
        options.forEachIndexed { index, view ->
            view.typeface = if (index == selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            view.isSelected = index == selected
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        options.forEach { it.isEnabled = enabled }
    }
}
