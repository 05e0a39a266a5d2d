/*
 * Sends the typed picture captcha to the repository and reports the outcome through the two
 * callbacks.
 */
package com.pridatra.account.ui.login.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.account.repository.AccountRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest

/**
 * 图片验证码页 VM：校验图片验证码，通过后服务器发出短信验证码
 */
class AccountCaptchaViewModel(app: Application) : BaseViewModel(app) {

    private val repository by lazy { AccountRepository() }

    /** A wrong code shows the server's message (default error handling) and [failure] runs. */
    fun checkCaptcha(zoneCode: String, mobile: String, picCheckParam: String, captcha: String, success: () -> Unit, failure: () -> Unit) {
        showLoading()
        viewModelScope.launchRequest({
            repository.checkPicCaptcha(zoneCode, mobile, picCheckParam, captcha)
            // Loading is hidden on both paths, and success runs only when the check returned
            // without throwing.
            hideLoading()
            success()
        }, {
            hideLoading()
            failure()
            false
        })
    }
}
