package com.hb.lib.base.widget.wheel

import android.app.AlertDialog
import android.content.Context

/**
 * Picks one item of a list (the settings pages' level pickers): the list opens on the selected
 * item, and the confirm button hands the picked position and item to the listener, which returns
 * true to keep the dialog open.
 */
class ChatWheelDialog private constructor(builder: Builder) {

    fun interface OnConfirmListener {
        fun onConfirm(dialog: ChatWheelDialog, position: Int, item: String?): Boolean
    }

    private val data = builder.data
    private var selected = builder.selectedIndex.coerceIn(0, (data.size - 1).coerceAtLeast(0))
    private val listener = builder.confirmListener

    private val dialog: AlertDialog = AlertDialog.Builder(builder.context)
        .setSingleChoiceItems(data.map { it.orEmpty() }.toTypedArray(), selected) { _, which -> selected = which }
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok, null)
        .create()

    init {
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val keep = data.isNotEmpty() && listener?.onConfirm(this, selected, data[selected]) == true
                if (!keep) dialog.dismiss()
            }
        }
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    class Builder(internal val context: Context) {
        internal var data: List<String?> = emptyList()
        internal var selectedIndex = 0
        internal var confirmListener: OnConfirmListener? = null

        fun setData(data: List<String?>) = apply { this.data = data }

        fun setSelectedIndex(index: Int) = apply { selectedIndex = index }

        fun setOnConfirmListener(listener: OnConfirmListener) = apply { confirmListener = listener }

        fun build() = ChatWheelDialog(this)
    }
}
