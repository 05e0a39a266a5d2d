/*
 * Shows the account and security screen: it renders the phone, Facebook and Google rows from the
 * view model's bindInfo, and lets the user start binding flows or account cancellation. Taps on
 * unbound rows start a sign-in through a shared AccountLoginHelper. The token and id from that
 * sign-in are sent to the view model's requestBindThirdAccount. Cancellation first checks for a
 * pending chat user; the reminder dialog reports back through AccountUserUnregisterActionEvent
 * with code 111, and the flow then goes on to the reason dialog. The helper is created only on a
 * tap and is released when the activity finishes.
 */
package com.pridatra.account.ui.setup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.utils.TimoToast
import com.pridatra.account.api.event.AccountUserUnregisterActionEvent
import com.pridatra.account.databinding.AccountSetupAccountSecurityActivityBinding
import com.pridatra.account.helper.AccountLoginHelper
import com.pridatra.account.ui.setup.dialog.AccountCancelReasonDialog
import com.pridatra.account.ui.setup.dialog.RemindChatUserWaitResponseDialog
import com.pridatra.account.ui.setup.vm.AccountSetupAccountViewModel
import com.pridatra.mine.api.event.MineRefreshUserBindingInfoEvent
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.SpanUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils

/**
 * 账号与安全页面
 */
class AccountSetupAccountSecurityActivity : ChatMVVMActivity<AccountSetupAccountViewModel>() {

    /**
     * Created on first access and then reused for every later access.
     */
    val binding by lazy {
        AccountSetupAccountSecurityActivityBinding.bind(rootView)
    }

    /**
     * Stays null until a Facebook or Google row is tapped, so every use goes through a null-safe
     * call.
     */
    private var loginHelper: AccountLoginHelper? = null

    /**
     * Returning true enables event bus registration, which the two onEventMainThread handlers
     * depend on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Any {
        return com.pridatra.account.R.layout.account_setup_account_security_activity
    }

    override fun initTitleBar() {
        super.initTitleBar()

        // 标题
        setupToolbarRes(R.string.account_security_title)
            .setBackVisible(true)

        // Toolbar
        setToolbarRightButton(
            com.hb.base.R.drawable.ic_toolbar_right,
            resources.getString(R.string.toolbar_right_text)
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The observer is attached before both fetches. showCancelReasonDialog does nothing until
        // cancelReason has a value.
        observeBindInfo()
        getViewModel().requestUserBindingInfo()
        getViewModel().obtainCancelReason()

        initClick()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the helper first. Google results, with request code 1001, are then
        // handled again below. If no row was tapped, the helper is null and nothing happens.
        loginHelper?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == requestCodeGoogleSignIn) {
            // The failure lambda is empty, so a Google error gives the user no toast and is
            // reported only under the monitor tag.
            loginHelper?.handleGoogleSignInResult(
                data,
                { account -> handleGoogleAccount(account) },
                {
                },
                "Monitor_Google_BindError"
            )
        }
    }

    /**
     * Reloads the binding info when another screen reports a change, such as a newly bound phone.
     */
    fun onEventMainThread(event: MineRefreshUserBindingInfoEvent) {
        getViewModel().requestUserBindingInfo()
    }

    fun onEventMainThread(event: AccountUserUnregisterActionEvent) {
        // Code 111 is the one checkUserChatStatus passes to the reminder dialog. Events with any
        // other code are ignored.
        if (event.requestCode != 111) return

        if (event.isContinue) {
            // 显示原因反馈
            showCancelReasonDialog()
        } else {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()

        // The helper is released only when the activity is finishing. A plain stop, such as while
        // a sign-in screen is in front, keeps its callbacks alive for onActivityResult.
        if (isFinishing) {
            loginHelper?.release()
        }
    }

    private fun observeBindInfo() {
        getViewModel().bindInfo.observe(this) { info ->
            if (info == null) {
                showErrorView()
                return@observe
            }

            // A null or empty mobile counts as unbound. When bound, the number is shown with its
            // zone code, e.g. zoneCode 63 and mobile 9171234567 give "+63 9171234567".
            if (info.mobile.isNullOrEmpty()) {
                // 未绑定手机
                binding.ivMobilePhoneLinkArrow.visibility = View.VISIBLE
                binding.tvMobilePhoneUnlinkTip.visibility = View.VISIBLE
                binding.tvMobilePhoneUnlinkTip.text = SpanUtils()
                    .appendImage(com.pridatra.account.R.drawable.ic_mobile_unlink_tip, 2)
                    .append(getString(R.string.account_mobile_phone_unlink_tip))
                    .create()
            } else {
                // 已绑定手机
                binding.tvMobilePhoneUnlinkTip.visibility = View.GONE
                binding.ivMobilePhoneLinkArrow.visibility = View.GONE

                val mobile = "+${info.zoneCode} ${info.mobile}"
                binding.tvMobilePhone.text = mobile
            }

            // facebook账号行
            if (info.facebookUserName.isNullOrEmpty()) {
                binding.ivFacebookLinkArrow.visibility = View.VISIBLE
            } else {
                binding.ivFacebookLinkArrow.visibility = View.GONE
                binding.tvFacebookUserName.text = info.facebookUserName
            }

            // google账号行
            if (info.googleUserName.isNullOrEmpty()) {
                binding.ivGoogleLinkArrow.visibility = View.VISIBLE
            } else {
                binding.ivGoogleLinkArrow.visibility = View.GONE
                binding.tvGoogleUserName.text = info.googleUserName
            }
        }

    }

    private fun initClick() {
        binding.layoutFacebookLink.setOnClickListener {
            // The tap does nothing when the view model reports the account as already bound.
            // Facebook is initialised before the login starts.
            if (getViewModel().isFacebookEmailEmpty()) {
                activity?.let { activity ->
                    AccountLoginHelper.ensureFacebookInit { loginFacebook(activity) }
                }
            }
        }

        binding.layoutGoogleLink.setOnClickListener {
            if (getViewModel().isGoogleEmailEmpty()) {
                // 请求google授权
                if (loginHelper == null) loginHelper = AccountLoginHelper()

                activity?.let { activity ->
                    if (loginHelper?.isGoogleServiceAvailable(activity) == true) {
                        loginHelper?.loginGoogle(activity)
                    }
                }
            }
        }

        binding.layoutMobilePhoneLink.setOnClickListener {
            // Opens the bind screen only while no phone is bound.
            if (getViewModel().isMobileEmpty()) {
                // 绑定手机
                AccountSetupBindMobilePhoneActivity.start2(this)
            }
        }

        binding.layoutCancelAccount.setOnClickListener {
            checkUserChatStatus()
        }
    }

    private fun loginFacebook(activity: Activity) {
        // The callback is registered before the login starts, so the login result has a handler.
        startFacebookBind()

        loginHelper?.loginFacebook(activity)
    }

    private fun startFacebookBind() {
        if (loginHelper == null) {
            loginHelper = AccountLoginHelper()
        }

        // Registers at most once per helper, so repeated taps do not add duplicate callbacks.
        if (loginHelper?.hasFacebookCallback() == true) return

        loginHelper?.registerFacebookCallback(
            { userInfo ->
                if (userInfo.token.isNullOrEmpty() || userInfo.id.isNullOrEmpty()) {
                    // 绑定facebook失败
                    TimoToast.show(R.string.account_bind_failed)
                    return@registerFacebookCallback
                }

                // 请求绑定facebook
                getViewModel().requestBindThirdAccount(
                    loginTypeFacebook,
                    userInfo.token!!,
                    userInfo.id,
                    userInfo.email ?: ""
                )
            },
            {
                TimoToast.show(R.string.account_bind_cancelled)
            },
            {
                TimoToast.show(R.string.account_bind_failed)
            },
            "Monitor_Facebook_BindError"
        )
    }

    private fun handleGoogleAccount(account: GoogleSignInAccount) {
        // An account without a token or id is dropped with no toast.
        if (account.idToken.isNullOrEmpty() || account.id.isNullOrEmpty()) {
            return
        }

        // Google binding always sends an empty email.
        getViewModel().requestBindThirdAccount(
            loginTypeGoogle,
            account.idToken!!,
            account.id!!,
            ""
        )
    }

    /**
     * 检测用户是否可注销
     */
    fun checkUserChatStatus() {
        getViewModel().getUserRemindChatUserInfo { userChatInfo ->
            if (userChatInfo == null || !StringUtils.isNotEmpty(userChatInfo.userUuid))
                showCancelReasonDialog()
            else
                if (ActivityUtils.Q(this)) {
                    RemindChatUserWaitResponseDialog.newInstance(
                        111,
                        userChatInfo
                    ).showDialog(supportFragmentManager.beginTransaction())
                }
        }
    }

    /**
     * 弹出原因反馈
     */
    fun showCancelReasonDialog() {
        // Does nothing while the cancel reason has not loaded.
        getViewModel().cancelReason.value?.let { cancelReason ->
            cancelReason.cancellationCalmTime?.let {
                // Stores the calm time, converted with toInt, as a string under cancelDayConfig.
                KVCacheUtils.putString(
                    cancelDayConfigKey,
                    it.toInt().toString()
                )
            }

            // Falls back to an empty reason list and a read time of 0 when those fields are
            // absent.
            val dialog = AccountCancelReasonDialog.newInstance(
                cancelReason.reasonList ?: ArrayList(),
                cancelReason.cancellationAgreementReadTime?.toInt() ?: 0
            )
            dialog.showDialog(supportFragmentManager.beginTransaction())
        }
    }

    companion object {
        /**
         * Matched against requestCode in onActivityResult.
         */
        const val requestCodeGoogleSignIn = 1001

        const val cancelDayConfigKey = "cancelDayConfig"

        /**
         * These type codes are the first argument passed to requestBindThirdAccount.
         */
        const val loginTypeGoogle = "1"
        const val loginTypeFacebook = "2"
    }
}
