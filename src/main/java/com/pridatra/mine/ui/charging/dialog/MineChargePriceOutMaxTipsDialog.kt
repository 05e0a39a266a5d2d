/*
 * Shows a confirm/cancel AlertDialog with a fixed title and message. The positive button runs the
 * listener given to setOnConfirmListener, and cancel only closes. The listener lives only in a
 * field, so a re-created dialog has none until it is set again, and its confirm then does nothing.
 */
package com.pridatra.mine.ui.charging.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import hb.hwsj.module_str.R

/** Tells the host that the typed price is above the highest allowed one; confirming sets the highest. */
class MineChargePriceOutMaxTipsDialog : DialogFragment() {

    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.mine_charge_tips_title)
            .setMessage(R.string.mine_charge_price_out_max_tips)
            .setPositiveButton(R.string.confirm) { _, _ -> onConfirm?.invoke() }
            .setNegativeButton(R.string.cancel, null)
            .create()

    fun showDialog(transaction: FragmentTransaction) {
        show(transaction, "MineChargePriceOutMaxTipsDialog")
    }

    companion object {
        fun newInstance(): MineChargePriceOutMaxTipsDialog = MineChargePriceOutMaxTipsDialog()
    }
}
