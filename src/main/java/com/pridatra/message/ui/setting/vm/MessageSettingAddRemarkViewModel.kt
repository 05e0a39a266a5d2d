/*
 * Saves a remark about another user through MessageRepository, showing a loading state while the
 * request runs. The caller learns the outcome only through the success or error callback.
 */
package com.pridatra.message.ui.setting.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.message.repository.MessageRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest

class MessageSettingAddRemarkViewModel(application: Application) :
    BaseViewModel(application) {
    private val repository by lazy { MessageRepository() }

    fun updateRemark(
        targetUserUuid: String,
        remark: String,
        successBlock: () -> Unit,
        error: () -> Unit
    ) {
        launchRequest(viewModelScope, {
            showLoading()
            repository.updateUserRemark(
                targetUserUuid = targetUserUuid,
                remark = remark
            )
            // successBlock runs before hideLoading, so the caller's success code runs while
            // loading is still shown. The error branch keeps the same order: error() first, then
            // hideLoading.
            successBlock()
            hideLoading()
        }, errorBlock = {
            error()
            hideLoading()
            return@launchRequest false
        })
    }
}
