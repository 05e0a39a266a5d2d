package com.pridatra.mine.ui.main.dialog

import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.repository.MineRepository
import hb.xrequest.launchRequest
import hb.xstyle.xdialogfragment.XDialogFragment
import hb.hwsj.module_str.R as StrR

/**
 * The invite-code entry of the Me page: the user types the code of who invited them; the code is
 * bound to the account and the answer's message is shown.
 */
class MineInviteCodeDialogFragment : XDialogFragment() {

    override fun createContentView(): Any {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp(20), dp(20), dp(20), dp(16))
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        root.addView(TextView(context).apply { setText(StrR.string.mine_invite_code_title) })
        val input = EditText(context)
        input.setHint(StrR.string.mine_invite_code_hint)
        root.addView(input)
        root.addView(TextView(context).apply {
            setText(StrR.string.confirm)
            gravity = Gravity.CENTER
            setPadding(0, dp(12), 0, dp(12))
            setOnClickListener { submit(input.text?.toString()?.trim().orEmpty()) }
        })
        return root
    }

    /** An empty code does nothing; the dialog closes once the code is bound. */
    private fun submit(code: String) {
        if (code.isEmpty()) return
        lifecycleScope.launchRequest {
            val bean = MineRepository().bindInvitorCode(code)
            bean?.message?.takeIf { it.isNotEmpty() }?.let { TimoToast.show(it) }
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MineInviteCodeDialogFragment = MineInviteCodeDialogFragment()
    }
}
