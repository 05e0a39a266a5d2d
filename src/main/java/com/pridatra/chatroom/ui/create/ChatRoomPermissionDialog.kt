/*
 * Builds a centred white panel in code, with the message taken from the arguments and a confirm
 * button below it. newInstance stores the message in the arguments, and
 * setOnPermissionConfirmListener attaches the callback. A tap hands the dialog to that callback,
 * so the callback decides whether to dismiss it and which permissions to request. If no listener
 * is set, tapping the button does nothing.
 */
package com.pridatra.chatroom.ui.create

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import hb.hwsj.module_str.R

/**
 * Explains why a party room needs the microphone (and phone state) before the system asks:
 * [message] and a confirm button that hands over to [IPermissionListener] ([showSettingsButton]
 * is kept with the arguments; the confirm button serves both).
 */
class ChatRoomPermissionDialog : ChatCenterStyleDialogFragment() {

    /**
     * Held in a field, not in the arguments. It is set by chaining after newInstance.
     */
    private var listener: IPermissionListener? = null

    /**
     * Returns this so the call can be chained straight after newInstance.
     */
    fun setOnPermissionConfirmListener(listener: IPermissionListener): ChatRoomPermissionDialog {
        this.listener = listener
        return this
    }

    override fun onCreateContentView(): View {
        val context = requireContext()
        // Without arguments an empty Bundle is used, and the message falls back to an empty
        // string.
        val args = arguments ?: Bundle()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // 20 dp converted to pixels. For example, a density of 2.0 gives 40 px of padding on
            // each side.
            val pad = (20 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(android.graphics.Color.WHITE)
            addView(TextView(context).apply {
                id = android.R.id.message
                text = args.getString(KEY_MESSAGE, "")
            })
            addView(Button(context).apply {
                id = android.R.id.button1
                setText(R.string.chat_room_tip_confirm)
                // The button does not dismiss the dialog itself. The current dialog is passed on,
                // and it may be null.
                setOnClickListener { listener?.onPermissionConfirm(dialog) }
            })
        }
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_SHOW_SETTINGS = "showSettingsButton"

        @JvmStatic
        @JvmOverloads
        fun newInstance(message: String, showSettingsButton: Boolean = false) = ChatRoomPermissionDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_MESSAGE, message)
                putBoolean(KEY_SHOW_SETTINGS, showSettingsButton)
            }
        }
    }
}
