package com.pridatra.wallet.api.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.hb.lib.base.extension.dp
import hb.hwsj.module_str.R as StrR

/**
 * Shown while Google Play's purchase is being confirmed (after the purchase came back, until the
 * recharge succeeds or fails); [onDismiss] runs when it closes.
 */
class RechargeProcessingDialog(
    activity: Activity,
    private val onDismiss: () -> Unit
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(24.dp(), 24.dp(), 24.dp(), 24.dp())
            addView(ProgressBar(context))
            addView(TextView(context).apply { setText(StrR.string.wallet_recharge_processing_tip) })
        })
        setOnDismissListener { onDismiss() }
    }
}
