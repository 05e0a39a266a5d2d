/*
 * Builds the sign-in screen in code as four stacked buttons and routes each tap. Google taps go to
 * handleLogin and Facebook taps to checkPermissionThenLogin, both after a tracking call. Huawei
 * taps go to startHuaweiLogin, and phone taps open AccountPhoneLoginActivity. The base class
 * handles the results, so this class supplies only the view, the tracking and which sign-in to
 * repeat on a retry.
 */
package com.pridatra.account.ui.login

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.pridatra.account.R
import com.pridatra.account.api.track.AccountShuTrackUtil
import com.pridatra.account.api.track.AccountTrackUtil
import com.pridatra.account.ui.login.base.AccountBaseLoginActivity
import com.pridatra.account.ui.login.vm.AccountLoginViewModel

/**
 * 登录页：Google、Facebook、华为、手机号登录，结果处理在 AccountBaseLoginActivity
 */
class AccountLoginActivity : AccountBaseLoginActivity<AccountLoginViewModel>() {

    /**
     * Built once on first access and reused, so getLayoutId hands back the same view each time.
     */
    private val loginContentView by lazy(LazyThreadSafetyMode.NONE) { buildContentView() }

    override fun getLayoutId(): Any = loginContentView

    override fun isRegisterEventBus(): Boolean = true

    override fun initViews() {
        AccountTrackUtil.trackPageShow()
    }

    /** Retried after the server asked to confirm (B01571): the last sign-in is started again. */
    override fun onLoginRetry() {
        // The view model clears its Facebook info when a Google sign-in starts, so stored Facebook
        // info means the last try was Facebook. That try is repeated with an empty email set;
        // otherwise the same path as the Google button runs again.
        when {
            getViewModel().getFacebookUserInfo() != null ->
                getViewModel().loginByFacebook(getViewModel().getFacebookUserInfo(), HashSet())
            else -> handleLogin()
        }
    }

    private fun buildContentView(): View = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(Button(context).apply {
            id = R.id.account_login_google
            setText(R.string.account_login_google)
            setOnClickListener {
                AccountShuTrackUtil.track(2, 1)
                handleLogin()
            }
        })
        addView(Button(context).apply {
            id = R.id.account_login_facebook
            setText(R.string.account_login_facebook)
            setOnClickListener {
                AccountShuTrackUtil.track(3, 1)
                checkPermissionThenLogin()
            }
        })
        addView(Button(context).apply {
            id = R.id.account_login_huawei
            setText(R.string.account_login_huawei)
            setOnClickListener { startHuaweiLogin() }
        })
        addView(Button(context).apply {
            id = R.id.account_login_phone
            setText(R.string.account_login_phone)
            setOnClickListener { AccountPhoneLoginActivity.start(this@AccountLoginActivity) }
        })
    }
}
