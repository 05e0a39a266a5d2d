/*
 * Builds a plain AlertDialog with one checkbox row per added option. The tick state lives in one
 * BooleanArray that the multi-choice list writes into, and both the tick listener and the confirm
 * button read it. The builder only collects settings; build must come after every addOption,
 * because the array is sized at that point.
 */
package com.hb.lib.base.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

/**
 * A dialog listing options to tick (at most [Builder.setMaxSelectCount]); the confirm button hands
 * the ticked ones, in list order, to the [OnOptionListListener].
 */
object OptionsDialog {

    class OptionBean(val text: String?)

    interface OnOptionListListener {
        fun onOptionsSelected(options: List<OptionBean>)
    }

    class Builder(private val context: Context) {
        private var title: String? = null
        private var confirmText: String? = null
        private var maxSelectCount = Int.MAX_VALUE
        private val options = ArrayList<OptionBean>()
        private var listener: OnOptionListListener? = null

        fun setTitle(title: String?) = apply { this.title = title }

        fun addOption(text: String?) = apply { options.add(OptionBean(text)) }

        fun setMaxSelectCount(count: Int) = apply { maxSelectCount = count }

        fun setConfirmText(text: String?) = apply { confirmText = text }

        fun setOnOptionListListener(listener: OnOptionListListener?) = apply { this.listener = listener }

        fun build(): Dialog {
            val checked = BooleanArray(options.size)
            val builder = AlertDialog.Builder(context).setTitle(title)
            lateinit var dialog: AlertDialog
            builder.setMultiChoiceItems(options.map { it.text.orEmpty() }.toTypedArray(), checked) { _, which, isChecked ->
                if (isChecked && checked.count { it } > maxSelectCount) {
                    checked[which] = false
                    dialog.listView?.setItemChecked(which, false)
                }
            }
            builder.setPositiveButton(confirmText) { d, _ ->
                listener?.onOptionsSelected(options.filterIndexed { i, _ -> checked[i] })
                d.dismiss()
            }
            dialog = builder.create()
            return dialog
        }
    }
}
