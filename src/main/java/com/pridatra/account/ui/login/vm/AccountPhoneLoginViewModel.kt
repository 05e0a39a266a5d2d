package com.pridatra.account.ui.login.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.AppAccountBean
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.account.bean.MobileCheckInfoBean
import com.pridatra.account.repository.AccountRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest

/**
 * 手机号登录页 VM：发送短信验证码，验证码登录后保存会话并交给登录页（AccountPinsRouter.getLoginEventFlow）
 */
class AccountPhoneLoginViewModel(app: Application) : BaseViewModel(app) {

    private val repository by lazy { AccountRepository() }

    /** Asks the server to send the code; [sent] gets whether a picture captcha must come first. */
    fun sendCode(context: Context, zoneCode: String, mobile: String, sent: (MobileCheckInfoBean) -> Unit) {
        showLoading()
        viewModelScope.launchRequest({
            val info = repository.checkMobile(zoneCode, mobile, repository.isDeviceReady(context))
            hideLoading()
            sent(info)
        }, {
            hideLoading()
            false
        })
    }

    /**
     * Logs in with the code; the session is stored and the login screen, which listens on the
     * router's login events, goes on with the user's info ([done] runs after).
     */
    fun login(zoneCode: String, mobile: String, verifyCode: String, done: () -> Unit) {
        showLoading()
        viewModelScope.launchRequest({
            val bean = repository.loginByMobile(zoneCode, mobile, verifyCode)
            hideLoading()
            if (bean?.ticket.isNullOrEmpty() || bean?.uuid.isNullOrEmpty()) return@launchRequest
            val account = AppAccountBean.get()
            account.accountType = ACCOUNT_TYPE_PHONE
            account.ticketId = bean!!.ticket
            account.accountUuid = bean.uuid
            AccountPinsRouter.getLoginEventFlow().tryEmit(ACCOUNT_TYPE_PHONE)
            done()
        }, {
            hideLoading()
            false
        })
    }

    companion object {
        /** The phone LOGIN_TYPE (AccountPinsRouter.getLoginTypeName). */
        const val ACCOUNT_TYPE_PHONE = "2"
    }
}
