package com.pridatra.wallet.ui.withdrawal.withdraw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import com.pridatra.mine.api.bean.MineCustomerServiceProblemTypeBean
import com.pridatra.mine.api.router.MinePinsRouter
import hb.hwsj.module_str.R as StrR

/**
 * The withdraw instructions of the web withdraw page: the instructions, the withdraw questions the
 * customer service answers ([problemTypes], the server's types for withdrawing) and a button to
 * ask the customer service about one (feedback from the withdraw page).
 */
class WithdrawalInstructionsDialog(
    context: Context,
    private val problemTypes: List<MineCustomerServiceProblemTypeBean>?
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(20.dp(), 20.dp(), 20.dp(), 20.dp())
            addView(TextView(context).apply { setText(StrR.string.wallet_withdraw_instructions) })
            problemTypes.orEmpty().forEach { type ->
                addView(TextView(context).apply { text = type.typeName })
            }
            addView(TextView(context).apply {
                id = android.R.id.button1
                setText(StrR.string.wallet_withdraw_contact_service)
                setPadding(20.dp(), 16.dp(), 20.dp(), 0)
                setOnClickListener {
                    dismiss()
                    MinePinsRouter.openCustomerServiceFeedback(-1L, true, FEEDBACK_SOURCE_WITHDRAW)
                }
            })
            addView(TextView(context).apply {
                id = android.R.id.button2
                setText(StrR.string.wallet_withdraw_instructions_ok)
                setPadding(20.dp(), 16.dp(), 20.dp(), 0)
                setOnClickListener { dismiss() }
            })
        })
    }

    private companion object {
        /** The feedback's enter source of the withdraw page (the scene the types were asked for). */
        const val FEEDBACK_SOURCE_WITHDRAW = 5
    }
}
