package com.pridatra.chatroom.ui.room.dragon.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import hb.kotlin_extension.argument
import hb.hwsj.module_str.R as StrR

/**
 * The dragon challenge's tutorial for new players: how long a challenge lasts and how many a room
 * gets, with a button that closes it. [source]: where it was opened (1 the guide card in the
 * room's messages, 2 the dragon panel's first opening).
 */
class ChatRoomDragonNewGuideDialog : ChatCenterStyleDialogFragment() {

    companion object {
        const val SOURCE_MSG_CARD = 1
        const val SOURCE_DRAGON_PANEL = 2

        fun newInstance(source: Int): ChatRoomDragonNewGuideDialog =
            ChatRoomDragonNewGuideDialog().apply { this.source = source }
    }

    var source: Int by argument(SOURCE_MSG_CARD)

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(StrR.string.chatroom_dragon_duration_title) })
            addView(TextView(context).apply { setText(StrR.string.chatroom_dragon_duration_desc) })
            addView(TextView(context).apply { setText(StrR.string.chatroom_dragon_times_title) })
            addView(TextView(context).apply { setText(StrR.string.chatroom_dragon_times_desc) })
            addView(TextView(context).apply {
                id = android.R.id.button1
                setText(StrR.string.confirm)
                setPadding(0, padding, 0, 0)
                setOnClickListener { dismissAllowingStateLoss() }
            })
        }
    }
}
