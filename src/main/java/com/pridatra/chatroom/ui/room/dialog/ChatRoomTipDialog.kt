/*
 * Builds a centred confirm dialog in code from a TipDialogConfig read out of the arguments: three
 * text lines and a row of two equal-width buttons. The listener is held only in a field set by
 * newInstance, while the config lives in the arguments. Each button first closes the dialog and
 * then calls the listener.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dp
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.utils.ParcelableCompatUtils

/**
 * The party rooms' confirm dialog: title, message, a smaller second line, then the cancel and
 * confirm buttons (see [TipDialogConfig]); either button closes it after telling the listener.
 */
class ChatRoomTipDialog : ChatCenterStyleDialogFragment() {

    /**
     * Held only in this field, not in the arguments. Without a listener, a button just closes the
     * dialog.
     */
    private var listener: OnChatTipListener? = null

    /**
     * Read once, on first use. Missing arguments or a missing parcel give an all-empty config,
     * which hides every line and both buttons.
     */
    private val tipConfig: TipDialogConfig by lazy {
        arguments?.let { ParcelableCompatUtils.getParcelable(it, KEY_CONFIG, TipDialogConfig::class.java) }
            ?: TipDialogConfig()
    }

    override fun onCreateContentView(): View {
        val context = requireContext()
        val config = tipConfig
        // Every line, the buttons included, is gone when its text is empty. For example, a config
        // with only the message and confirmLabel set shows one text line and a single confirm
        // button. Because gone children take no weight, that button fills the row.
        fun line(id: Int, text: String, size: Float) = TextView(context).apply {
            this.id = id
            this.text = text
            textSize = size
            gravity = Gravity.CENTER
            visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            setPadding(0, 6.dp(), 0, 6.dp())
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(20.dp(), 20.dp(), 20.dp(), 16.dp())
            setBackgroundColor(Color.WHITE)
            addView(line(android.R.id.title, config.title, 17f))
            addView(line(android.R.id.message, config.message, 15f))
            addView(line(android.R.id.summary, config.subContent, 13f))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                addView(line(android.R.id.button2, config.cancelLabel, 15f).apply {
                    setOnClickListener {
                        // The dialog is closed before the listener runs, so whatever the listener
                        // opens comes after this dialog is on its way out.
                        dismissDialog()
                        listener?.onCancel()
                    }
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(line(android.R.id.button1, config.confirmLabel, 15f).apply {
                    setOnClickListener {
                        dismissDialog()
                        listener?.onConfirm()
                    }
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            })
        }
    }

    companion object {
        private const val KEY_CONFIG = "config"

        @JvmStatic
        @JvmOverloads
        fun newInstance(dialogConfig: TipDialogConfig, dialogActionListener: OnChatTipListener? = null) =
            ChatRoomTipDialog().apply {
                arguments = Bundle().apply { putParcelable(KEY_CONFIG, dialogConfig) }
                listener = dialogActionListener
            }

        /** [newInstance], then [block] on the new dialog. */
        fun create(dialogConfig: TipDialogConfig, dialogActionListener: OnChatTipListener?, block: ChatRoomTipDialog.() -> Unit) =
            newInstance(dialogConfig, dialogActionListener).apply(block)

        /** A tip whose confirm runs [confirmBlock] (cancel only closes it). */
        fun newInstance(dialogConfig: TipDialogConfig, confirmBlock: () -> Unit) =
            newInstance(dialogConfig, object : OnChatTipListener {
                // Only confirm has an action; cancel closes the dialog and calls the empty
                // onCancel.
                override fun onConfirm() = confirmBlock()

                override fun onCancel() {}
            })
    }
}
