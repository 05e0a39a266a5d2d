package com.pridatra.mine.ui.vip.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.pridatra.mine.ui.vip.vm.MineVipPageViewModel
import hb.hwsj.module_str.R
import hb.xstatic.mvvm.XViewModelProviders

/**
 * The terms of a discounted first period (it renews at the full price); continuing asks the VIP
 * page to start the purchase.
 */
class MineVipDisclaimerDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.mine_vip_disclaimer)
            .setPositiveButton(R.string.confirm) { _, _ ->
                XViewModelProviders.getViewModel(requireActivity(), MineVipPageViewModel::class.java).requestBuy()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()

    /** Shows the dialog unless the page's state is already saved. */
    fun showSafely(transaction: FragmentTransaction) {
        if (isAdded) return
        transaction.add(this, "MineVipDisclaimerDialog").commitAllowingStateLoss()
    }

    companion object {
        fun newInstance() = MineVipDisclaimerDialog()
    }
}
