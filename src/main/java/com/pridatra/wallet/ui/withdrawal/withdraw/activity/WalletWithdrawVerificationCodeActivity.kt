/*
 * Checks an e-mail code in one of two modes set by the intent. In bind mode the repository binds
 * the e-mail with the code; in forgot-password mode it only checks the code. On success both modes
 * open the password page with the same e-mail, config and callback id, then finish. The first-bind
 * flag is set only when binding with the skip flag. Resend asks for a new code and treats a "still
 * valid" status as handled.
 */
package com.pridatra.wallet.ui.withdrawal.withdraw.activity

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.wallet.bean.WalletWithdrawConfigBean
import com.pridatra.wallet.repository.WalletRepository
import com.pridatra.wallet.ui.requestShowingLoading
import com.pridatra.wallet.ui.startWalletPage
import hb.hwsj.module_str.R as StrR

/**
 * The code sent to [KEY_EMAIL]: entered here, it binds the e-mail ([TYPE_BIND_EMAIL]) or proves
 * the owner for a new withdraw password ([TYPE_FORGOT_PASSWORD]); either way the password page
 * ([WalletWithdrawPasswordActivity]) follows. "Resend" asks for another code.
 */
class WalletWithdrawVerificationCodeActivity : ChatMVVMActivity<EmptyViewModel>() {

    private val repository by lazy { WalletRepository() }

    private val email by lazy { intent.getStringExtra(KEY_EMAIL).orEmpty() }
    private val withdrawConfig by lazy {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra(KEY_CONFIG) as? WalletWithdrawConfigBean
    }
    /**
     * A start without a type is treated as binding.
     */
    private val type by lazy { intent.getIntExtra(KEY_TYPE, TYPE_BIND_EMAIL) }
    private val isSkipAuth by lazy { intent.getBooleanExtra(KEY_SKIP_AUTH, false) }
    private val callbackId by lazy { intent.getStringExtra(KEY_CALLBACK_ID).orEmpty() }

    private lateinit var codeView: EditText

    override fun createContentView(): Any = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(20.dp(), 20.dp(), 20.dp(), 20.dp())
        addView(TextView(context).apply { text = email })
        codeView = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            setHint(StrR.string.wallet_withdraw_code_hint)
        }
        addView(codeView)
        addView(TextView(context).apply {
            id = android.R.id.button1
            gravity = Gravity.CENTER
            setText(StrR.string.wallet_withdraw_code_confirm)
            setPadding(0, 16.dp(), 0, 16.dp())
            setOnClickListener { confirm() }
        })
        addView(TextView(context).apply {
            id = android.R.id.button2
            gravity = Gravity.CENTER
            setText(StrR.string.wallet_withdraw_code_resend)
            setOnClickListener { resend() }
        })
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.wallet_withdraw_code_title)
    }

    private fun confirm() {
        val code = codeView.text.toString().trim()
        // An empty code sends nothing.
        if (code.isEmpty()) return
        requestShowingLoading({
            // Any other type value takes the check-code path, the same as TYPE_FORGOT_PASSWORD.
            if (type == TYPE_BIND_EMAIL) repository.bindEmail(email, code) else repository.checkEmailCode(email, code)
            WalletWithdrawPasswordActivity.start(
                this@WalletWithdrawVerificationCodeActivity, email, withdrawConfig,
                userFirstBindEmail = type == TYPE_BIND_EMAIL && isSkipAuth, callbackId = callbackId
            )
            // Finished after the password page starts, so going back skips the code step.
            finish()
        })
    }

    private fun resend() {
        // This page stays open; only a new code is requested.
        requestShowingLoading({
            repository.sendEmailCode(email)
        }) { e ->
            e.responseStatus == "B01036"
        }
    }

    companion object {
        const val TYPE_BIND_EMAIL = 1
        const val TYPE_FORGOT_PASSWORD = 2

        private const val KEY_EMAIL = "email"
        private const val KEY_CONFIG = "withdrawConfig"
        private const val KEY_TYPE = "type"
        private const val KEY_SKIP_AUTH = "isSkipAuth"
        private const val KEY_CALLBACK_ID = "callbackId"

        @JvmStatic
        fun start(
            context: Context,
            email: String,
            withdrawConfig: WalletWithdrawConfigBean?,
            type: Int,
            isSkipAuth: Boolean = false,
            callbackId: String = ""
        ) {
            // startWalletPage adds the new-task flag when context is not an activity.
            val intent = Intent(context, WalletWithdrawVerificationCodeActivity::class.java)
                .putExtra(KEY_EMAIL, email)
                .putExtra(KEY_CONFIG, withdrawConfig)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_SKIP_AUTH, isSkipAuth)
                .putExtra(KEY_CALLBACK_ID, callbackId)
            startWalletPage(context, intent)
        }
    }
}
