/*
 * Shows loading, then queries CallPinsRepository for the account's uuid in viewModelScope. On
 * success it hides loading and passes the result to resultBlock. On a caught failure it calls
 * error, hides loading and returns false from the catch block.
 */
package com.pridatra.message.ui.main.search

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.call.api.bean.CallUuidBean
import com.pridatra.call.api.repository.CallPinsRepository
import hb.xrequest.launchCatching
import hb.xstatic.mvvm.XBaseViewModel

class UserSearchViewModel(app: Application) : XBaseViewModel(app) {
    private val repository = CallPinsRepository()

    fun requestUserUuidByUserId(userId: String, resultBlock: (result: CallUuidBean) -> Unit, error: () -> Unit) {
        showLoading()
        launchCatching(viewModelScope, tryBlock = {
            val result = repository.queryUserUuid(userId)
            hideLoading()
            resultBlock(result)
        }, catchBlock = {
            error()
            hideLoading()
            false
        })
    }

}
