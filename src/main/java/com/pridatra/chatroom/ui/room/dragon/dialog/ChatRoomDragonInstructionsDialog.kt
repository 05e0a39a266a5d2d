/*
 * Shows one of two fixed instruction texts, chosen by the type argument. onCreateContentView turns
 * the type into a single boolean and uses it to pick both the title and the description string.
 * Nothing is loaded from the server.
 */
package com.pridatra.chatroom.ui.room.dragon.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import hb.kotlin_extension.argument
import hb.hwsj.module_str.R as StrR

/**
 * The dragon challenge's instructions: [TYPE_DURATION] how long a challenge lasts (the
 * "dragonChallengeDuration" link), [TYPE_TIMES] how many challenges a room gets ("dragonChallengeTimes").
 */
class ChatRoomDragonInstructionsDialog : ChatCenterStyleDialogFragment() {

    companion object {
        const val TYPE_DURATION = 0
        const val TYPE_TIMES = 1

        fun newInstance(type: Int): ChatRoomDragonInstructionsDialog =
            ChatRoomDragonInstructionsDialog().apply { this.type = type }
    }

    /**
     * Defaults to TYPE_DURATION when the factory was not used.
     */
    private var type: Int by argument(TYPE_DURATION)

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        // Only TYPE_TIMES shows the times text. Any other value, for example 5, falls through to
        // the duration title and description.
        val times = type == TYPE_TIMES
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                setText(if (times) StrR.string.chatroom_dragon_times_title else StrR.string.chatroom_dragon_duration_title)
            })
            addView(TextView(context).apply {
                setText(if (times) StrR.string.chatroom_dragon_times_desc else StrR.string.chatroom_dragon_duration_desc)
            })
        }
    }
}
