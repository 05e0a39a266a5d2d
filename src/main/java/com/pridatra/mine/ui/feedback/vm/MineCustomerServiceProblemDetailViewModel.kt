/*
 * Loads one feedback problem's detail by id into detail, which the page observes. Loading is shown
 * for the request, and an error state is shown if the request fails.
 */
package com.pridatra.mine.ui.feedback.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pridatra.mine.bean.MineCustomerServiceProblemDetailBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.createLazy
import hb.xrequest.launchRequest

/**
 * 问题反馈详情.
 */
class MineCustomerServiceProblemDetailViewModel(app: Application) : BaseViewModel(app) {

    private val repository by createLazy {
        MineRepository()
    }

    private val detail = MutableLiveData<MineCustomerServiceProblemDetailBean>()

    fun loadProblemDetail(problemId: Long) {
        launchRequest(viewModelScope, {
            showLoading()
            detail.value = repository.requestProblemDetail(problemId)
            hideLoading()
        }) {
            // On failure, detail keeps any earlier value. The error state is shown before loading
            // is hidden.
            showError()
            hideLoading()
            false
        }
    }

    fun getDetail(): LiveData<MineCustomerServiceProblemDetailBean> = detail
}
