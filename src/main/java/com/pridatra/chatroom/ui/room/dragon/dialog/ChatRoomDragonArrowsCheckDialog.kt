package com.pridatra.chatroom.ui.room.dragon.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomDragonArrowInfoBean
import hb.common.widget.webview.ChatXWeb
import hb.kotlin_extension.argument
import hb.hwsj.module_str.R as StrR

/**
 * Shown by the dragon panel when the user shoots with no arrows left: how to get arrows, in the
 * server's words; its button opens the challenge's task page, where arrows are earned.
 */
class ChatRoomDragonArrowsCheckDialog : ChatCenterStyleDialogFragment() {

    companion object {
        /** The source the task page is opened with from the dragon panel. */
        const val TASK_SOURCE = 4

        fun newInstance(info: ChatRoomDragonArrowInfoBean): ChatRoomDragonArrowsCheckDialog =
            ChatRoomDragonArrowsCheckDialog().apply { showText = info.showText.orEmpty() }
    }

    private var showText: String by argument("")

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                id = R.id.tvContent
                text = showText
            })
            addView(TextView(context).apply {
                id = R.id.tvConfirm
                setText(StrR.string.chatroom_dragon_get_arrows)
                setPadding(0, padding, 0, 0)
                setOnClickListener {
                    ChatXWeb.open(requireActivity(), UrlH5.getDragonChallengeTaskUrl(TASK_SOURCE), true, true)
                    dismissDialog()
                }
            })
            addView(TextView(context).apply {
                id = R.id.ivClose
                setText(StrR.string.cancel)
                setPadding(0, padding, 0, 0)
                setOnClickListener { dismissDialog() }
            })
        }
    }
}
