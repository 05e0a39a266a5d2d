package com.pridatra.wallet.api.dialog

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import hb.hwsj.module_str.R as StrR

/**
 * Shown when a coin recharge ends without paying (cancelled, failed or limited): tells the user
 * nothing was charged; its button closes it.
 */
class RechargeCancelByUserDialog : ChatCenterStyleDialogFragment() {

    companion object {
        private const val KEY_FAILED = "failed"

        fun newInstance(): RechargeCancelByUserDialog = RechargeCancelByUserDialog()

        /** The user left the Google Play sheet. */
        fun createDialogA(): RechargeCancelByUserDialog = newInstance()

        /** The payment failed (Google Play answered an error). */
        fun createDialogB(): RechargeCancelByUserDialog =
            newInstance().apply { arguments = android.os.Bundle().apply { putBoolean(KEY_FAILED, true) } }
    }

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply {
                setText(
                    if (arguments?.getBoolean(KEY_FAILED) == true) StrR.string.wallet_recharge_failed_tip
                    else StrR.string.wallet_recharge_cancel_by_user_tip
                )
            })
            addView(TextView(context).apply {
                setText(StrR.string.wallet_recharge_cancel_by_user_ok)
                setPadding(padding, padding, padding, 0)
                setOnClickListener { dismissDialog() }
            })
        }
    }
}
