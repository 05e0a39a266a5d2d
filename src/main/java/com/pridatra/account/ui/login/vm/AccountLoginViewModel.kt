/*
 * Runs the third-party sign-in requests and publishes their results to the login screen. Each
 * login method first records who is signing in (the Google bean or the Facebook info, plus the
 * email). It then goes through requestLogin, which toggles the loading flow and emits one Result
 * on the shared login flow. handleLoginEvent feeds that same flow from a stored session. The
 * Facebook account-choice calls report through callbacks instead.
 */
package com.pridatra.account.ui.login.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.UserInfoBean
import com.hb.lib.base.helper.FacebookUserInfo
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.account.bean.GoogleUserBean
import com.pridatra.account.bean.LoginBean
import com.pridatra.account.repository.AccountRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 登录页 VM：第三方登录请求，登录结果与用户信息
 */
open class AccountLoginViewModel(app: Application) : BaseViewModel(app) {

    private val repository by lazy { AccountRepository() }
    private val baseRepository by lazy { BaseRepository() }

    /**
     * There is no replay, so a result emitted while nothing collects is lost; the one-slot buffer
     * lets emit return without waiting for a busy collector.
     */
    private val loginResultFlow = MutableSharedFlow<Result<LoginBean>>(extraBufferCapacity = 1)
    private val loadingFlow = MutableStateFlow(false)
    private val userInfoResult = MutableLiveData<Result<UserInfoBean>>()

    private var facebookUserInfo: FacebookUserInfo? = null
    private var googleUserBean: GoogleUserBean? = null
    private var email: String? = null

    fun getLoginResultFlow(): MutableSharedFlow<Result<LoginBean>> = loginResultFlow
    fun getLoadingFlow(): MutableStateFlow<Boolean> = loadingFlow
    fun getFacebookUserInfo(): FacebookUserInfo? = facebookUserInfo
    fun getGoogleUserBean(): GoogleUserBean? = googleUserBean
    fun getEmail(): String? = email

    /** Runs a login request with the loading shown, and hands its result to the login screen. */
    private fun requestLogin(block: suspend () -> LoginBean?) {
        viewModelScope.launch {
            loadingFlow.value = true
            // A null answer becomes a failure, so each finished request emits either a LoginBean
            // or an exception.
            val result = runCatching { block() ?: throw IllegalStateException("empty login result") }
            loadingFlow.value = false
            loginResultFlow.emit(result)
        }
    }

    /** The user info of the account just logged in; requested on each call. */
    fun getUserInfoResult(): MutableLiveData<Result<UserInfoBean>> {
        viewModelScope.launch {
            // Every call launches a new request but returns the same LiveData, so observers from
            // earlier calls also get the new result; a null info becomes a failure.
            userInfoResult.value = runCatching {
                baseRepository.requestUserBasicInfo() ?: throw IllegalStateException("empty user info")
            }
        }
        return userInfoResult
    }

    /** Another screen (e.g. phone captcha) has stored a session of this account type: go on with it. */
    fun handleLoginEvent(accountType: String) {
        // Read before launching, so the ticket and uuid sent are the ones stored at call time.
        val account = AppAccountBean.get()
        viewModelScope.launch {
            loginResultFlow.emit(Result.success(LoginBean(ticket = account.ticketId, uuid = account.accountUuid)))
        }
    }

    fun loginByGoogle(googleId: String?, email: String?, idToken: String?, photoUrl: String?, displayName: String?) {
        // Clearing the Facebook info here is what lets the screen's retry tell a Google try from a
        // Facebook one.
        facebookUserInfo = null
        googleUserBean = GoogleUserBean(googleId, email, displayName, photoUrl)
        this.email = email
        requestLogin { repository.loginByGoogle(googleId, email, idToken, photoUrl, displayName) }
    }

    fun loginByFacebook(facebookInfo: FacebookUserInfo?, emails: Set<String>) {
        // A null info returns before any state changes, so the previous sign-in data stays.
        facebookInfo ?: return
        googleUserBean = null
        facebookUserInfo = facebookInfo
        email = facebookInfo.email
        requestLogin { repository.loginByFacebook(facebookInfo.id, facebookInfo.token.orEmpty(), emails.joinToString(",")) }
    }

    fun loginFacebookWithAccounts(
        facebookId: String,
        facebookAccessToken: String,
        usersUuidList: String,
        emailAddress: String,
        success: (LoginBean) -> Unit
    ) {
        viewModelScope.launch {
            loadingFlow.value = true
            val bean = runCatching {
                repository.loginFacebookWithAccounts(facebookId, facebookAccessToken, usersUuidList, emailAddress)
            }.getOrNull()
            loadingFlow.value = false
            bean?.let(success)
        }
    }

    fun bindFacebookAccount(
        accountId: String,
        accessToken: String,
        emailAccountUuid: String,
        emailAddress: String,
        updateState: () -> Unit
    ) {
        viewModelScope.launch {
            loadingFlow.value = true
            val bound = runCatching {
                repository.bindFacebookAccount(accountId, accessToken, emailAccountUuid, emailAddress)
            }.isSuccess
            loadingFlow.value = false
            // updateState runs only when the bind call returned without throwing.
            if (bound) updateState()
        }
    }
}
