/*
 * Runs the account unregister requests: a pre-check, a plain unregister, and one that sends a
 * reason. Each shows loading first and hides it in both lambdas, and each reports success only
 * through the caller's callback.
 */
package com.pridatra.account.ui.setup.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.account.api.bean.UserCancelInfoBean
import com.pridatra.account.repository.AccountRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest

class AccountSetupUnregisterViewModel(app: Application) : BaseViewModel(app) {

    private val repositoryLazy = lazy { AccountRepository() }
    private val repository get() = repositoryLazy.value

    fun requestUnregister(success: (() -> Unit)) {
        showLoading()
        viewModelScope.launchRequest({
            repository.requestUnregister()
            // Loading is hidden before success runs, unlike in unregisterCheck.
            hideLoading()
            success()
        }, {
            hideLoading()
            false
        })
    }

    fun requestUnregisterCalMness(reason: UserCancelInfoBean, success: (() -> Unit)) {
        showLoading()
        viewModelScope.launchRequest({
            repository.requestUnregisterWithReason(reason)
            hideLoading()
            success()
        }, {
            hideLoading()
            false
        })
    }

    fun unregisterCheck(success: (() -> Unit), unableUnregister: (() -> Unit)) {
        showLoading()
        viewModelScope.launchRequest({
            repository.checkUnregister()
            success()
            hideLoading()
        }, {
            // Only these two status codes call unableUnregister and return true. Any other status
            // returns false, as the other methods do.
            hideLoading()
            // these status codes mean the account cannot be unregistered
            if ("B01017" == it.responseStatus || "B01019" == it.responseStatus) {
                unableUnregister()
                true
            } else {
                false
            }
        })
    }
}
