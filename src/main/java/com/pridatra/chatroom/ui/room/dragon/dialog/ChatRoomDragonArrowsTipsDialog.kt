package com.pridatra.chatroom.ui.room.dragon.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import hb.kotlin_extension.argument
import hb.hwsj.module_str.R as StrR

/**
 * The dragon challenge's arrow tutorial (the "dragonChallengeArrowTips" link): how to throw flags,
 * in the server's words; its button closes it.
 */
class ChatRoomDragonArrowsTipsDialog : ChatCenterStyleDialogFragment() {

    companion object {
        fun newInstance(showText: String): ChatRoomDragonArrowsTipsDialog =
            ChatRoomDragonArrowsTipsDialog().apply { this.showText = showText }
    }

    private var showText: String by argument("")

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = showText })
            addView(TextView(context).apply {
                setText(StrR.string.chatroom_dragon_arrow_tips_ok)
                setPadding(0, padding, 0, 0)
                setOnClickListener { dismissDialog() }
            })
        }
    }
}
