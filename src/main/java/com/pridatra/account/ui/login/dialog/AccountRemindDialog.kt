package com.pridatra.account.ui.login.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import hb.hwsj.module_str.R

/**
 * Before a new account is made for a Facebook sign-in that matches accounts: confirm goes on with
 * the new account, cancel goes back to the list. The host activity answers through
 * OnAccountRemindActionListener.
 */
class AccountRemindDialog : DialogFragment() {

    private val listener get() = activity as? OnAccountRemindActionListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.tips)
            .setPositiveButton(R.string.confirm) { _, _ -> listener?.loginWithFacebook() }
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.showOtherAccountDialog() }
            .create()

    fun showDialog(transaction: FragmentTransaction) {
        show(transaction, "AccountRemindDialog")
    }
}
