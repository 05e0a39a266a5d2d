/*
 * Runs the shared login screen. While the activity is resumed it collects login events, login
 * results and loading state from the view model. A successful login is stored on AppAccountBean,
 * and observeLoginResult then checks the user info. When a result lists several user accounts, a
 * picker dialog is shown, and the choice comes back through onOtherAccountSelected or
 * loginWithFacebook. Google sign-in returns through onActivityResult, Facebook through callbacks
 * registered on a lazily created AccountLoginHelper, and Huawei through hwService; an OK result
 * from the registration screen also finishes this activity.
 */
package com.pridatra.account.ui.login.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.facebook.FacebookException
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.event.EventMtrWorker
import com.hb.lib.base.event.LoginSuccessEvent
import com.hb.lib.base.helper.ChannelHelper
import com.hb.lib.base.helper.FacebookUserInfo
import com.hb.lib.base.helper.AccountExtendHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.http.ChatHttpHelper
import com.hb.lib.base.im.QimHelper
import com.hb.lib.base.mtr.MtrWorker
import com.hb.lib.base.router.AppPinsRouter
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.isProductEnvironment
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.account.api.router.service.HwService
import com.pridatra.account.api.track.AccountShuTrackUtil
import com.pridatra.account.api.track.AccountTrackUtil
import com.pridatra.account.bean.AccountIfoBean
import com.pridatra.account.bean.LoginBean
import com.pridatra.account.helper.AccountLoginHelper
import com.pridatra.account.ui.login.dialog.AccountRemindDialog
import com.pridatra.account.ui.login.dialog.OnAccountRemindActionListener
import com.pridatra.account.ui.login.dialog.OnOtherAccountActionListener
import com.pridatra.account.ui.login.dialog.OtherAccountDialog
import com.pridatra.account.ui.login.vm.AccountLoginViewModel
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xrequest.launchSafely
import hb.xstyle.xdialog.XDialog
import hb.xstyle.xdialog.XDialogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Subclasses supply the view model type and onLoginRetry, and the two listener interfaces let the
 * account dialogs call back into this activity.
 */
abstract class AccountBaseLoginActivity<T : AccountLoginViewModel> : ChatMVVMActivity<T>(), OnOtherAccountActionListener,
    OnAccountRemindActionListener {

    override fun useEventBus() = true

    /**
     * Resolved from ProtocolFactory on first access only, so a screen that never touches Huawei
     * login never looks the service up.
     */
    private val hwServiceLazy: Lazy<HwService> = lazy { createHwService() }

    /**
     * Holds the running worker loop from onEventMainThread(EventMtrWorker); null or inactive means
     * a new loop may start.
     */
    private var workJob: Job? = null
    /**
     * Cancelled and cleared in onDestroy.
     */
    var loginJob: Job? = null
    /**
     * Last login result, kept so the picker dialog paths can read its userInfoList again later.
     */
    private var loginBean: LoginBean? = null
    /**
     * Stays null until checkGoogleServiceAndLogin or startFacebookLogin creates it, so the ?.
     * calls made before that do nothing.
     */
    private var accountLoginHelper: AccountLoginHelper? = null
    /**
     * Set only in onFacebookLoginSuccess; onOtherAccountSelected and loginWithFacebook do nothing
     * while it is null.
     */
    private var facebookUserInfo: FacebookUserInfo? = null
    val hwService: HwService
        get() = hwServiceLazy.value

    private fun createHwService() = ProtocolFactory.getInstance().getService(HwService::class.java)

    /**
     * Built on first use, so every worker loop reuses the same MtrWorker instance.
     */
    private val mtrWorkerLazy: Lazy<MtrWorker> = lazy { createMtrWorker() }

    private val mtrWorker: MtrWorker
        get() = mtrWorkerLazy.value

    private fun createMtrWorker(): MtrWorker {
        return MtrWorker()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // launchWhenResumed suspends collection while paused, and collectLatest cancels work on an
        // older value when a newer one arrives.
        this.lifecycleScope.launchWhenResumed {
            AccountPinsRouter.getLoginEventFlow().collectLatest { accountType ->
                if (StringUtils.isNotEmpty(accountType)) {
                    getViewModel().handleLoginEvent(accountType)
                }
            }
        }

        this.lifecycleScope.launchWhenResumed {
            getViewModel().getLoginResultFlow().collectLatest { bean ->
                if (bean.isSuccess) {
                    val loginInfo = bean.getOrNull()

                    // Assigned even when the payload is null, which also clears any earlier
                    // result.
                    loginBean = loginInfo

                    if (loginInfo != null) {
                        // No linked user list means a single account, so credentials are stored
                        // and user info fetched; otherwise the user must first pick an account.
                        if (loginInfo.userInfoList.isNullOrEmpty()) {
                            val accountBean = AppAccountBean.get()
                            accountBean.accountType = "1"
                            accountBean.ticketId = loginInfo.ticket
                            accountBean.accountUuid = loginInfo.uuid

                            // Missing domain or area values are passed as empty strings rather
                            // than null.
                            ShareAppViewModel.getInstance()
                                .handleAppDomainResult(loginInfo.appDomainName ?: "", loginInfo.webDomainName ?: "", loginInfo.areaNode ?: "")
                            QimHelper.requestImAddress()
                            ShareAppViewModel.getInstance().getReviewAccountLiveData().postValue(loginInfo.isReviewAccount)
                            AccountExtendHelper.setReviewAccount(loginInfo.isReviewAccount)
                            // Called only after the ticket and uuid are stored on AppAccountBean.
                            observeLoginResult()
                        } else {
                            // isNullOrEmpty was false here, so the list is non-null and the !!
                            // cannot fail.
                            OtherAccountDialog.newInstance(loginInfo.userInfoList!!).showDialog(supportFragmentManager.beginTransaction())
                        }
                    }
                }

                // Runs for every emitted result; on success exceptionOrNull is null, so neither
                // dialog below shows.
                val throwable = bean.exceptionOrNull()
                // This status gets a cancel/confirm dialog, and confirm hands control to the
                // subclass through onLoginRetry.
                if (throwable is RequestException && throwable.responseStatus == "B01571") {
                    XDialog.builder(this@AccountBaseLoginActivity)
                        .setMessage(throwable.responseMsg)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm) { _: DialogInterface?, _: Int ->
                            onLoginRetry()
                        }.create()
                        .show()
                }

                // This status only shows the exception message in a cancelable tip dialog with no
                // buttons set.
                if (throwable is RequestException && throwable.responseStatus == "B01137") {
                    XDialog.builder(this@AccountBaseLoginActivity)
                        .setTitle(R.string.tips)
                        .setMessage(throwable.message ?: "")
                        .setCancelable(true)
                        .create()
                        .show()
                }
            }
        }

        this.lifecycleScope.launchWhenResumed {
            getViewModel().getLoadingFlow().collectLatest { showing ->
                if (showing) showLoading() else hideLoading()
            }
        }
    }

    /**
     * Each login screen decides how to retry after the user confirms the dialog for status B01571.
     */
    abstract fun onLoginRetry()

    /**
     * Each call registers another observer, with this activity as lifecycle owner.
     */
    fun observeLoginResult() {
        val loginResult = getViewModel().getUserInfoResult()
        loginResult.observe(this) { usercommontResult ->
            if (usercommontResult.isSuccess) {
                val bean = usercommontResult.getOrNull()
                // Common user info is requested on any successful result, before the active check.
                ShareAppViewModel.getInstance().requestUserCommonInfo()
                if (bean != null && bean.isActive) {
                    ShareAppViewModel.getInstance().applyUserInfo(bean)
                    BaseThinkDataHelper.onLogin()
                    // The tracked type follows which third-party data the view model holds:
                    // Facebook gives "2", Google "1" and anything else "3". If both are set,
                    // Facebook wins.
                    val type = when {
                        getViewModel().getFacebookUserInfo() != null -> "2"
                        getViewModel().getGoogleUserBean() != null -> "1"
                        else -> "3"
                    }
                    val trackEventBean = TrackEventBean("act_Login_success")
                    trackEventBean.params("type", type)
                    EventUploadUtils.upload(trackEventBean)

                    ShareAppViewModel.getInstance().requestUserCountryList()

                    // Opening main, returning RESULT_OK and finishing tells the caller that login
                    // completed.
                    AppPinsRouter.startMain()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else if (bean != null && bean.isInActive) {
                    if (getViewModel().getGoogleUserBean() != null) {
                        AccountPinsRouter.startThirdAccountRegister(
                            this@AccountBaseLoginActivity,
                            getViewModel().getGoogleUserBean()!!.photoUrl.orEmpty(),
                            getViewModel().getGoogleUserBean()!!.fullName.orEmpty(),
                            getViewModel().getGoogleUserBean()!!.personId.orEmpty(),
                            from = ACCOUNT_REQUEST_CODE,
                            type = 1
                        )
                    } else if (getViewModel().getFacebookUserInfo() != null) {
                        AccountPinsRouter.startThirdAccountRegister(
                            this@AccountBaseLoginActivity,
                            getViewModel().getFacebookUserInfo()!!.picture.toString(),
                            getViewModel().getFacebookUserInfo()!!.name,
                            getViewModel().getFacebookUserInfo()!!.id,
                            from = ACCOUNT_REQUEST_CODE,
                            type = 3
                        )
                    } else if (StringUtils.isNotEmpty(getViewModel().getEmail())) {
                        AccountPinsRouter.startAccountRegister(
                            this@AccountBaseLoginActivity,
                            from = ACCOUNT_REQUEST_CODE,
                            type = 4
                        )
                    } else {
                        AccountPinsRouter.startAccountRegister(
                            this@AccountBaseLoginActivity,
                            from = ACCOUNT_REQUEST_CODE,
                            type = 2
                        )
                    }
                } else if (bean != null && bean.status == 2) {
                    // Status 2 shows an invalid-account toast and logs the stored account out.
                    TimoToast.showToast(R.string.account_status_invalid)
                    AccountHelper.logout()
                }
            }

            // Tracked for every result; the failure label ends with the exception message, and
            // that text reads "null" when the message is missing.
            val loginSuc = if (usercommontResult.isSuccess) {
                "登录页面-登录成功"
            } else {
                "登录页面-登录失败-${usercommontResult.exceptionOrNull()?.message}"
            }
            AccountTrackUtil.trackLoginResult(usercommontResult.isSuccess, loginSuc)
        }
    }

    fun handleLogin() {
        checkGoogleServiceAndLogin()
    }

    /**
     * Creates the helper if needed, then shows loading and starts Google sign-in only when Google
     * services are available.
     */
    fun checkGoogleServiceAndLogin() {
        if (accountLoginHelper == null) { accountLoginHelper = AccountLoginHelper() }
        activity?.let { currentActivity ->
            if (accountLoginHelper?.isGoogleServiceAvailable(currentActivity) == true) {
                showLoading()
                accountLoginHelper?.startGoogleLogin(currentActivity)
            } else {
                // Without Google services the attempt is only tracked as a failed third-party
                // login, and no message is shown to the user.
                AccountShuTrackUtil.track(2, 3)
                AccountTrackUtil.trackThirdLogin(3, false, "loss GoogleService")
            }
        }
    }

    override fun isTitleBarHidden() = true

    fun isChannelAvailable(): Boolean = ChannelHelper.isChannelAvailable(this)

    fun onEventMainThread(event: EventMtrWorker) {
        // Skipped entirely in safe mode; while a previous loop is still active, new events are
        // ignored, so at most one loop runs.
        if (SafeModeHelper.isSafeModeEnabled()) { return }
        if (workJob == null || workJob?.isActive == false) {
            // Run the worker five times, waiting a little longer after each run
            workJob = launchSafely(this.lifecycleScope) {
                for (index in 0 until 5) {
                    mtrWorker.execute()
                    // The wait grows by 5 s per run (0, 5, 10, 15 and 20 s, about 50 s in total),
                    // each counted after execute returns.
                    delay(index * 5000L)
                    // After the fifth run the error counter is reset and the job reference
                    // cleared, so the next event can start a fresh loop.
                    if (index == 4) {
                        ChatHttpHelper.resetErrorCounter()
                        workJob = null
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The HTTP error counter is reset every time the screen resumes.
        ChatHttpHelper.resetErrorCounter()
    }

    override fun onOtherAccountSelected(data: AccountIfoBean) {
        // Binds the chosen account to the stored Facebook login. The updateState callback then
        // repeats the Facebook login with the permissions granted in the latest Facebook result,
        // or with an empty set.
        facebookUserInfo?.let {
            getViewModel().bindFacebookAccount(
                accountId = it.id,
                accessToken = it.token.orEmpty(),
                emailAccountUuid = data.userUuid,
                emailAddress = it.email.orEmpty(),
                updateState = {
                    getViewModel().loginByFacebook(
                        facebookInfo = facebookUserInfo,
                        emails = accountLoginHelper?.getLoginResult()?.recentlyGrantedPermissions ?: HashSet()
                    )
                }
            )
        }
    }

    override fun showRemindDialog() {
        AccountRemindDialog().showDialog(supportFragmentManager.beginTransaction())
    }

    override fun showOtherAccountDialog() {
        loginBean?.let {
            // The picker reopens only when the stored login result still lists accounts.
            if (!it.userInfoList.isNullOrEmpty()) {
                val otherAccountDialog = OtherAccountDialog.Companion
                otherAccountDialog.newInstance(loginBean!!.userInfoList!!)
                    .showDialog(supportFragmentManager.beginTransaction())
            }
        }
    }

    // after FB login to check Use other account
    override fun loginWithFacebook() {
        loginBean?.let {
            if (facebookUserInfo != null) {
                // Every listed uuid is joined with commas, so uuids a and b become "a,b"; a null
                // list gives an empty string.
                val userList = it.userInfoList?.joinToString(separator = ",") { bean -> bean.userUuid } ?: ""
                getViewModel().loginFacebookWithAccounts(
                    facebookId = facebookUserInfo!!.id,
                    facebookAccessToken = facebookUserInfo!!.token ?: "",
                    usersUuidList = userList,
                    emailAddress = facebookUserInfo?.email ?: ""
                ) { loginInfo ->
                    AppAccountBean.get().accountType = "1"
                    // Ticket and uuid are stored before the IM address and user-info requests, as
                    // in the single-account path of initData.
                    AppAccountBean.get().ticketId = loginInfo.ticket
                    AppAccountBean.get().accountUuid = loginInfo.uuid
                    QimHelper.requestImAddress()
                    observeLoginResult()
                }
            }
        }
    }

    /**
     * Registered as the cancel callback; it shows nothing and leaves the loading state as it is.
     */
    private fun onFacebookLoginCancel() {
        // Nothing to do on cancel
    }

    private fun onFacebookLoginError(it: FacebookException) {
        // Shows the exception message, or empty text when there is none.
        TimoToast.showText(it.message ?: "")
    }

    fun onFacebookLoginSuccess(info: FacebookUserInfo) {
        // The info is kept for the picker paths. Login then runs directly in production; elsewhere
        // it waits for the user to confirm a dialog.
        facebookUserInfo = info
        if (isProductEnvironment()) {
            getViewModel().loginByFacebook(facebookInfo = info, emails = accountLoginHelper?.getLoginResult()?.recentlyGrantedPermissions ?: HashSet())
        } else {
            XDialogUtils.showConfirmDialog(
                activity, "提示", "facebook登录-断开vpn,请求测试环境的路接口",
                "确认", { _: DialogInterface?, _: Int ->
                    getViewModel().loginByFacebook(facebookInfo = info, emails = accountLoginHelper?.getLoginResult()?.recentlyGrantedPermissions ?: HashSet())
                },
                "取消", null
            )
        }
    }

    companion object {
        /**
         * Request codes matched in onActivityResult; code 1003 is routed to hwService separately.
         */
        const val GOOGLE_LOGIN_REQUEST_CODE = 1001
        const val ACCOUNT_REQUEST_CODE = 1002
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper sees every result first, before super and the request-code dispatch below.
        accountLoginHelper?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_LOGIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled Google sign-in is reported, but the data still goes to
                // handleGoogleSignInResult afterwards.
                TrackEventBean("google_authorize_close").reportEvent()
            }
            accountLoginHelper?.handleGoogleSignInResult(
                data = data,
                success = ::onGoogleLoginSuccess,
                failure = ::onGoogleLoginError,
                monitorPoint = "Monitor_Google_LoginError",
                true
            )
        } else if (requestCode == ACCOUNT_REQUEST_CODE && resultCode == RESULT_OK) {
            // Registration ended with OK, so this screen passes OK on to its own caller and
            // closes.
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == 1003) {
            hwService.onHandleResult(data)
        }
    }

    private fun onGoogleLoginSuccess(account: GoogleSignInAccount) {
        // Same environment check as Facebook: outside production the login call waits for the
        // confirm button.
        if (isProductEnvironment()) {
            getViewModel().loginByGoogle(
                account.id, account.email, account.idToken,
                account.photoUrl?.toString(), account.displayName
            )
        } else {
            XDialogUtils.showConfirmDialog(
                activity, "提示",
                "google登录-断开vpn,请求测试环境的路接口", "确认",
                { _: DialogInterface?, _: Int ->
                    getViewModel().loginByGoogle(account.id, account.email, account.idToken, account.photoUrl?.toString(), account.displayName)
                },
                "取消", null
            )
        }
    }

    private fun onGoogleLoginError(it: ApiException) {
        // Both tracking calls carry the status code, and the loading shown in
        // checkGoogleServiceAndLogin is hidden afterwards.
        AccountTrackUtil.trackThirdLogin(3, false, "${it.statusCode}-${it.message}")
        AccountTrackUtil.trackLoginResult(false, "登录页面-Google异常-${it.statusCode}")
        TimoToast.showToast(R.string.google_login_failed)
        hideLoading()
    }

    private fun startAccountLogin() {
        // Callbacks are registered before the Facebook flow starts, so its result has a handler.
        startFacebookLogin()
        accountLoginHelper?.startFacebookLogin(activity)
    }

    fun startFacebookLogin() {
        if (accountLoginHelper == null) { accountLoginHelper = AccountLoginHelper() }
        // Registration happens once per helper; later calls return early.
        if (accountLoginHelper?.isFacebookCallbackRegistered() == true) { return }
        accountLoginHelper?.registerFacebookCallback(
            ::onFacebookLoginSuccess,
            ::onFacebookLoginCancel, ::onFacebookLoginError,
            monitorPoint = "Monitor_Facebook_LoginError",
            true
        )
    }

    fun startHuaweiLogin() {
        hwService.onHuaweiLogin(this)
    }

    fun checkPermissionThenLogin() {
        // Facebook login starts only from the permission-check callback.
        AccountLoginHelper.checkPermission { startAccountLogin() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Only on Android 10: a task-root activity whose own back stack, and its primary
        // navigation fragment's child back stack, are both empty finishes with
        // finishAfterTransition instead of the default back handling.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            when {
                isTaskRoot -> {
                    val frag = supportFragmentManager.primaryNavigationFragment
                    if ((frag?.childFragmentManager?.backStackEntryCount ?: 0) == 0 && supportFragmentManager.backStackEntryCount == 0) {
                        finishAfterTransition()
                        return
                    }
                }
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the helper and cancels the login job before super tears down the activity.
        accountLoginHelper?.release()
        loginJob?.cancel()
        loginJob = null
        super.onDestroy()
    }

    fun onEventMainThread(event: LoginSuccessEvent) {
        // Any LoginSuccessEvent received here closes this screen as well.
        finish()
    }
}
