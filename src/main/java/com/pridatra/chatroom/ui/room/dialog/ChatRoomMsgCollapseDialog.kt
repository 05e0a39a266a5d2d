/*
 * Shows a bottom sheet holding a single switch that reads and writes the fold setting kept by
 * ChatRoomKVUtils. Every change is stored at once, with no confirm step.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.R
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The more panel's message setting: whether repeated public-screen messages fold into one line
 * (ChatRoomKVUtils.isMsgFoldEnabled, which the room's message list reads).
 */
class ChatRoomMsgCollapseDialog : XDialogFragment() {

    companion object {
        fun newInstance() = ChatRoomMsgCollapseDialog()
    }

    private lateinit var foldSwitch: SwitchCompat

    override fun initConfig(argumentBundle: Bundle) {
        applyConfig(ConfigStyle.BOTTOM.getConfig())
    }

    override fun createContentView(): Any {
        val context = requireContext()
        foldSwitch = SwitchCompat(context).apply {
            setText(R.string.chatroom_msg_fold)
            setBackgroundColor(0xFFFFFFFF.toInt())
            val padding = 16.dpToPx(context)
            setPadding(padding, padding, padding, padding)
        }
        return foldSwitch
    }

    override fun initViews(view: View?) {
        // The stored value is shown before the listener is attached, so setting it doesn't write
        // it back. After that, each toggle writes straight to the store.
        foldSwitch.isChecked = ChatRoomKVUtils.isMsgFoldEnabled()
        foldSwitch.setOnCheckedChangeListener { _, checked -> ChatRoomKVUtils.setMsgFoldEnabled(checked) }
    }
}
