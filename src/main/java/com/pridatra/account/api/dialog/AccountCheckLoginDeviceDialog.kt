package com.pridatra.account.api.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.pridatra.account.api.event.AccountUserUnregisterActionEvent
import hb.hwsj.module_str.R
import hb.xstatic.tools.XEventBus

/**
 * The server's warning before a log-out when the account's login number check fails (B01554 type 1,
 * B01555 type 2: AccountPinsViewModel.loginNumCheckFlow). Going on or staying is posted as
 * AccountUserUnregisterActionEvent with the opener's request code.
 */
class AccountCheckLoginDeviceDialog : DialogFragment() {

    private var answered = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.tips)
            .setMessage(arguments?.getString(KEY_MESSAGE) ?: "")
            .setPositiveButton(R.string.confirm) { _, _ -> answer(true) }
            .setNegativeButton(R.string.cancel) { _, _ -> answer(false) }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        answer(false)
    }

    private fun answer(confirm: Boolean) {
        if (answered) return
        answered = true
        XEventBus.post(AccountUserUnregisterActionEvent(arguments?.getInt(KEY_CODE) ?: 0, confirm))
    }

    fun showDialog(transaction: FragmentTransaction) {
        show(transaction, "AccountCheckLoginDeviceDialog")
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_CODE = "requestCode"

        /** [type] (1 or 2) only tells the two refusals apart; both show the server's [message]. */
        @JvmStatic
        fun newInstance(message: String, requestCode: Int, type: Int): AccountCheckLoginDeviceDialog =
            AccountCheckLoginDeviceDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_MESSAGE, message)
                    putInt(KEY_CODE, requestCode)
                }
            }
    }
}
