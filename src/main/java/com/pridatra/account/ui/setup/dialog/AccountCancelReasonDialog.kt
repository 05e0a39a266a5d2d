/*
 * Shows the cancel reasons as a single-choice list and keeps confirm disabled for the read time.
 * It then sends the picked reason to the unregister view model. On success it dismisses, logs out
 * and opens the login screen. The reasons and read time come only from the arguments set by
 * newInstance.
 */
package com.pridatra.account.ui.setup.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.account.api.bean.UserCancelInfoBean
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.account.ui.setup.vm.AccountSetupUnregisterViewModel
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R

/**
 * 注销账号：选择原因后确认（协议至少阅读 readTime 秒后才能确认），进入冷静期并退出登录。
 */
class AccountCancelReasonDialog : DialogFragment() {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * -1 means no reason is chosen: the list shows nothing checked, and confirm does nothing until
     * a row is tapped.
     */
    private var checked = -1

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[AccountSetupUnregisterViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val reasons = ParcelableCompatUtils.getParcelableArrayList(arguments, KEY_REASONS, UserCancelInfoBean::class.java)
            ?: ArrayList()
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.tips)
            .setSingleChoiceItems(reasons.map { it.reason ?: "" }.toTypedArray(), checked) { _, which -> checked = which }
            .setPositiveButton(R.string.confirm, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
        // The click listener is set after show, replacing the default one, so a tap with no reason
        // picked does not close the dialog.
        dialog.setOnShowListener {
            val confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val readTime = arguments?.getInt(KEY_READ_TIME) ?: 0
            if (readTime > 0) {
                confirm.isEnabled = false
                // The time is in seconds; readTime 5 keeps confirm off for 5000 ms, while 0 or a
                // missing value leaves it enabled at once.
                handler.postDelayed({ confirm.isEnabled = true }, readTime * 1000L)
            }
            confirm.setOnClickListener {
                // getOrNull(-1) is null, so with nothing picked the tap just returns.
                val reason = reasons.getOrNull(checked) ?: return@setOnClickListener
                viewModel.requestUnregisterCalMness(reason) {
                    dismissAllowingStateLoss()
                    AccountHelper.logout()
                    AccountPinsRouter.toLoginActivity()
                }
            }
        }
        return dialog
    }

    override fun onDestroy() {
        // Drops a pending re-enable so it cannot touch the button after the fragment is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun showDialog(transaction: FragmentTransaction) {
        show(transaction, "AccountCancelReasonDialog")
    }

    companion object {
        private const val KEY_REASONS = "reasons"
        private const val KEY_READ_TIME = "readTime"

        @JvmStatic
        fun newInstance(reasons: ArrayList<UserCancelInfoBean>, readTime: Int): AccountCancelReasonDialog =
            AccountCancelReasonDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(KEY_REASONS, reasons)
                    putInt(KEY_READ_TIME, readTime)
                }
            }
    }
}
