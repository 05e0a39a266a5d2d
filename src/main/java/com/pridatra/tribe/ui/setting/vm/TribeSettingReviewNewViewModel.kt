/*
 * Supports reviewing new tribe applications: it loads the application expiry time into a LiveData
 * and sends the decision on one application. The load goes through launchRequest and publishes
 * only a non-null result, while handleApply uses launchCatching on viewModelScope and reports back
 * through the caller's two callbacks instead of LiveData.
 */
package com.pridatra.tribe.ui.setting.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.kt.setOrPost
import com.pridatra.tribe.bean.TribeApplyExpireTimeBean
import com.pridatra.tribe.repository.TribeRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.RequestException
import hb.xrequest.launchCatching

class TribeSettingReviewNewViewModel(application: Application) : BaseViewModel(application) {

    private val repository by lazy { createRepository() }

    /**
     * The JVM getter is renamed so it does not clash with getApplyExpireTime below, which returns
     * the same LiveData object.
     */
    @get:JvmName("applyExpireTimeValue")
    val applyExpireTime by lazy { createApplyExpireLiveData() }
    fun getApplyExpireTime() = applyExpireTime

    fun loadApplyExpireTime() {
        launchRequest({
            showLoading()
            // A null result leaves the previous value in place, but loading is still hidden
            // afterwards.
            repository.getTribeApplyExpireTime()?.let {
                applyExpireTime.setOrPost(it)
            }
            hideLoading()
        }) {
            hideLoading()
            true
        }
    }

    fun handleApply(
        applyUuid: String,
        success: Boolean,
        successCallback: () -> Unit,
        failureCallback: (RequestException) -> Unit
    ) {
        launchCatching(viewModelScope, {
            showLoading()
            repository.tribeApplyHandle(applyUuid, success)
            // The callback runs before hideLoading, so loading is still shown while it executes.
            successCallback.invoke()
            hideLoading()
        }) {
            hideLoading()
            // The caller's failure callback gets the RequestException after loading is hidden.
            failureCallback.invoke(it)
            true
        }
    }

    private fun createApplyExpireLiveData(): MutableLiveData<TribeApplyExpireTimeBean> {
        return MutableLiveData()
    }

    private fun createRepository(): TribeRepository {
        return TribeRepository()
    }
}
