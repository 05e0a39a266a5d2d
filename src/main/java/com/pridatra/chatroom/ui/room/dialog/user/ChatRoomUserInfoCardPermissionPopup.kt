package com.pridatra.chatroom.ui.room.dialog.user

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.hb.lib.base.extension.dpToPx
import com.pridatra.game.api.vm.SudGameViewModel
import hb.hwsj.module_str.R as StrR

/**
 * The more menu of the room user card: what a manager of the room can do to the user (invite to
 * or take off a seat, mute the seat, mute the chat, put out of the room). Each choice closes it.
 */
class ChatRoomUserInfoCardPermissionPopup(
    private val context: Context,
    private val viewModel: ChatRoomUserInfoDialogViewModel,
    private val gameViewModel: SudGameViewModel,
    private val fragmentManager: FragmentManager
) {

    private var popupWindow: PopupWindow? = null

    val isShow: Boolean get() = popupWindow?.isShowing == true

    private fun item(textRes: Int, action: () -> Unit) = TextView(context).apply {
        val padding = 12.dpToPx(context)
        setPadding(padding, padding, padding, padding)
        setText(textRes)
        setOnClickListener { action() }
    }

    private fun createContent(): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        if (viewModel.canManage()) {
            addView(item(if (viewModel.isTargetOnMic()) StrR.string.chatroom_user_card_mic_off else StrR.string.chatroom_user_card_mic_invite) { viewModel.toggleMic() })
            addView(item(StrR.string.chatroom_user_card_mic_prohibit) { viewModel.prohibitMic() })
            addView(item(StrR.string.chatroom_user_card_chat_prohibit) { viewModel.prohibitChat(PROHIBIT_CHAT_MINUTES) })
            addView(item(StrR.string.chatroom_user_card_kick_out) { viewModel.kickOut() })
        }
    }

    /** Opens the menu under [anchorView]. */
    fun showAtView(anchorView: View) {
        val content = createContent()
        if ((content as ViewGroup).childCount == 0) return
        popupWindow = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            showAsDropDown(anchorView)
        }
    }

    /** Closes the menu (after a choice). */
    fun closeDropdown() = dismiss()

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    companion object {
        /** How long the chat mute of the menu lasts. */
        const val PROHIBIT_CHAT_MINUTES = 60
    }
}
