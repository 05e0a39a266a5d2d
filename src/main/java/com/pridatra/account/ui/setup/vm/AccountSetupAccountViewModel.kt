/*
 * Backs an account settings screen: it loads the user's third-party bind info into LiveData,
 * rebinds a third-party account and then reloads that info, and fetches chat info, agent status
 * and a cancel reason. Each request runs in viewModelScope through launchRequest, with a success
 * block and an error handler. Every error handler hides the loading indicator and returns false.
 * Results reach the UI through bindInfo, two StateFlows, or a caller-supplied callback.
 */
package com.pridatra.account.ui.setup.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.utils.TimoToast
import com.pridatra.account.api.bean.AccountUserChatInfoBean
import com.pridatra.account.api.bean.UserCancelBean
import com.pridatra.account.api.repository.AccountPinsRepository
import com.pridatra.account.repository.AccountRepository
import com.pridatra.mine.api.bean.MineSetupAccountBindBean
import com.pridatra.mine.api.repository.MinePinsRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AccountSetupAccountViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Exposing the Lazy lets code check isInitialized() without creating the repository; the
     * delegated property below creates it on first access.
     */
    val accountRepositoryHolder = lazy {
        createAccountRepository()
    }
    private val accountRepository: AccountRepository by accountRepositoryHolder

    private fun createAccountRepository(): AccountRepository {
        return AccountRepository()
    }

    val accountPinsRepositoryHolder = lazy {
        createAccountPinsRepository()
    }
    private val accountPinsRepository: AccountPinsRepository by accountPinsRepositoryHolder

    private fun createAccountPinsRepository(): AccountPinsRepository {
        return AccountPinsRepository()
    }

    ///////绑定信息/////////
    val bindInfo = MutableLiveData<MineSetupAccountBindBean>()

    /**
     * 三方账号信息绑定错误回调
     */
    private fun onBindThirdAccountError(t: RequestException): Boolean {
        hideLoading()
        return false
    }

    /**
     * 重新绑定，需要调用请求绑定列表接口
     */
    fun requestBindThirdAccount(source: String, thirdToken: String, thirdUuid: String, email: String) {
        // The loading indicator is shown inside this block, so the follow-up call passes false to
        // avoid showing it twice; that call's success path hides it. requestUserBindingInfo
        // launches its own coroutine, so this block finishes before the new bind info arrives.
        viewModelScope.launchRequest({
            //请求绑定信息
            showLoading()
            accountRepository.bindThirdAccount(source, thirdToken, thirdUuid, email)
            //重新绑定后请求后台绑定列表信息
            requestUserBindingInfo(false)
        }, {
            onBindThirdAccountError(it)
        })
    }

    /**
     * 请求三方账号绑定信息错误回调
     */
    private fun onUserBindingInfoError(t: RequestException): Boolean {
        hideLoading()
        return false
    }

    /**
     * 请求后台绑定列表信息
     */
    fun requestUserBindingInfo(showLoadingBar: Boolean = true) {
        viewModelScope.launchRequest({
            if (showLoadingBar) showLoading()
            // A successful load replaces bindInfo, which notifies observers of
            // getBindInfoLiveData; a failure leaves the previous value in place.
            bindInfo.value = MinePinsRepository.getAccountBindInfo()
            hideLoading()
        }, {
            onUserBindingInfoError(it)
        })
    }

    /**
     * Facebook邮箱是否为空
     */
    fun isFacebookEmailEmpty(): Boolean {
        // Returns false while bindInfo is still null (never loaded or load failed), so true only
        // means loaded info whose field is null or "". The two checks below follow the same rule.
        return bindInfo.value?.let { TextUtils.isEmpty(it.facebookEmail) } ?: false
    }

    /**
     * 谷歌邮箱是否为空
     */
    fun isGoogleEmailEmpty(): Boolean {
        return bindInfo.value?.let { TextUtils.isEmpty(it.googleEmail) } ?: false
    }

    /**
     * 手机号码是否为空
     */
    fun isMobileEmpty(): Boolean {
        return bindInfo.value?.let { TextUtils.isEmpty(it.mobile) } ?: false
    }

    /**
     * 绑定信息
     */
    fun getBindInfoLiveData(): LiveData<MineSetupAccountBindBean> = bindInfo

    ///////////////////////////“Tell us reason”///////////////////////////
    /* 用户提醒异常回调 */
    private fun onUserRemindChatInfoError(function: (AccountUserChatInfoBean?) -> Unit, e: RequestException): Boolean {
        hideLoading()
        // On failure the callback still fires, with null, so a null argument can mean either no
        // data or a failed request.
        function(null)
        return false
    }

    /**
     * 获取用户提醒对话的用户信息
     */
    fun getUserRemindChatUserInfo(success: (AccountUserChatInfoBean?) -> Unit) {
        // Unlike requestUserBindingInfo, the indicator is shown before launching, so it appears
        // even if the request fails at once.
        showLoading()
        viewModelScope.launchRequest({
            val bindAgentBean = accountPinsRepository.getUserChatInfo()
            success(bindAgentBean)
            hideLoading()
        }, {
            onUserRemindChatInfoError(success, it)
        })
    }

    //////////////////// 【用户是否绑定代理】
    private val mutableAgent: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    /**
     * Null means no successful check yet.
     */
    val agent: StateFlow<Boolean?> = mutableAgent

    /* 查看是否绑定过代理 接口异常 */
    private fun onAppointmentError(e: RequestException): Boolean {
        // The toast text is empty when the exception carries no message.
        TimoToast.showText(e.message ?: "")
        hideLoading()
        return false
    }

    /**
     * 查看是否绑定过代理 接口调用
     */
    fun obtainAppointment() {
        showLoading()
        viewModelScope.launchRequest({
            accountPinsRepository.getUserAppointment().run {
                // A null response counts as not an agent, so after any success agent holds true or
                // false and never null again.
                mutableAgent.value = this?.isAgent ?: false
            }
            hideLoading()
        }, {
            onAppointmentError(it)
        })
    }

    //////////////////// 【查看注销账号原因】
    private val mutableCancelReason: MutableStateFlow<UserCancelBean?> = MutableStateFlow(null)
    val cancelReason: StateFlow<UserCancelBean?> = mutableCancelReason

    /* 查看注销账号原因 接口异常 */
    private fun onCancelReasonError(e: RequestException): Boolean {
        TimoToast.showText(e.message ?: "")
        hideLoading()
        return false
    }

    /**
     * 查看注销账号原因 接口调用
     */
    fun obtainCancelReason() {
        showLoading()
        viewModelScope.launchRequest({
            accountPinsRepository.getUserCancelInfo().let {
                // Unlike agent, a null response is stored as is, so cancelReason can stay null
                // even after a successful request.
                mutableCancelReason.value = it
            }
            hideLoading()
        }, {
            onCancelReasonError(it)
        })
    }
}
