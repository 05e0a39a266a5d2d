/*
 * Asks the repository whether the login phone number passes its check and reports the outcome on a
 * shared flow as a message paired with a numeric kind.
 */
package com.pridatra.account.api

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launch
import com.hb.lib.base.extension.launchWithErrCallback
import com.hb.lib.base.utils.TimoToast
import com.pridatra.account.api.repository.AccountPinsRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class AccountPinsViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Has no replay, so emissions made while no collector is active are lost.
     */
    val loginNumCheckFlow: MutableSharedFlow<Pair<String, Int>> by lazy { MutableSharedFlow() }

    private val repository: AccountPinsRepository by lazy { AccountPinsRepository() }

    //登录必登录手机号检查
    fun requestLoginNumCheck() {
        // Success emits an empty message with kind 1, the same pair a generic failure produces.
        launchWithErrCallback({
            repository.checkLoginNum()
            loginNumCheckFlow.emit("".to(1))
        }, { multipleEx ->
            if (multipleEx.responseStatus == "B01554" || multipleEx.responseStatus == "B01555") {
                viewModelScope.launch({ loginNumCheckFlow.emit(multipleEx.responseMsg.to(if (multipleEx.responseStatus == "B01554") 1 else 2)) })
            } else {
                TimoToast.show(multipleEx.responseMsg)
                viewModelScope.launch({ loginNumCheckFlow.emit("".to(1)) })
            }
            return@launchWithErrCallback true
        })
    }
}
