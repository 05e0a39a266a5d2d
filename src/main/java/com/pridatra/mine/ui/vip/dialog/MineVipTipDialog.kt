/*
 * Shows a confirm dialog whose title, message and positive-button text come from its arguments,
 * while the action to run on confirm is held only in a field that newInstance sets. Callers build
 * it with newInstance and show it with showSafely.
 */
package com.pridatra.mine.ui.vip.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import hb.hwsj.module_str.R

/** Asks before a VIP purchase (safe mode): its button runs [buyClick]. */
class MineVipTipDialog : DialogFragment() {

    /**
     * Stays null unless newInstance sets it; while it is null the positive button only closes the
     * dialog.
     */
    private var buyClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_CONTENT))
            .setPositiveButton(args.getString(KEY_BUTTON)) { _, _ -> buyClick?.invoke() }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    /** Shows the dialog unless the page's state is already saved. */
    fun showSafely(transaction: FragmentTransaction) {
        if (isAdded) return
        // commitAllowingStateLoss adds the dialog without throwing even when the host's state has
        // already been saved.
        transaction.add(this, TAG).commitAllowingStateLoss()
    }

    companion object {
        private const val TAG = "MineVipTipDialog"
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_BUTTON = "button"

        fun newInstance(title: String, content: String, button: String, buyClick: () -> Unit) =
            MineVipTipDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_CONTENT, content)
                    putString(KEY_BUTTON, button)
                }
                this.buyClick = buyClick
            }
    }
}
