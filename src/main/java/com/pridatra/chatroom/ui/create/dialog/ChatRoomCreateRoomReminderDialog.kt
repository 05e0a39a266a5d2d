/*
 * Shows two lines built from the same party_level_format string: the first with the level a room
 * requires and the second with the user's own level. A confirm text below them dismisses the
 * reminder. newInstance stores both levels in the arguments, and onCreateContentView reads them
 * back when the view is built.
 */
package com.pridatra.chatroom.ui.create.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dp
import hb.hwsj.module_str.R

/**
 * The server refused a new room (B041023 / B04107): the level a room needs ([limitLevel]) beside
 * the user's ([userLevel]), and a button that closes the reminder.
 */
class ChatRoomCreateRoomReminderDialog : ChatCenterStyleDialogFragment() {

    override fun onCreateContentView(): View {
        val context = requireContext()
        // Without arguments, getInt returns 0, so both lines show level 0.
        val args = arguments ?: Bundle()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(20.dp(), 20.dp(), 20.dp(), 20.dp())
            setBackgroundColor(android.graphics.Color.WHITE)
            addView(TextView(context).apply {
                id = android.R.id.message
                // Both lines use the same format. Only their ids (message for the required level,
                // summary for the user's level) tell them apart.
                text = context.getString(R.string.party_level_format, args.getInt(KEY_LIMIT_LEVEL))
            })
            addView(TextView(context).apply {
                id = android.R.id.summary
                text = context.getString(R.string.party_level_format, args.getInt(KEY_USER_LEVEL))
            })
            addView(TextView(context).apply {
                id = android.R.id.button1
                setText(R.string.chat_room_tip_confirm)
                setPadding(24.dp(), 12.dp(), 24.dp(), 12.dp())
                setOnClickListener { dismissDialog() }
            })
        }
    }

    companion object {
        private const val KEY_LIMIT_LEVEL = "limitLevel"
        private const val KEY_USER_LEVEL = "userLevel"

        @JvmStatic
        fun newInstance(limitLevel: Int?, userLevel: Int?) = ChatRoomCreateRoomReminderDialog().apply {
            arguments = Bundle().apply {
                // Null levels are stored as 0. For example, newInstance(10, null) shows 10 on the
                // first line and 0 on the second.
                putInt(KEY_LIMIT_LEVEL, limitLevel ?: 0)
                putInt(KEY_USER_LEVEL, userLevel ?: 0)
            }
        }
    }
}
