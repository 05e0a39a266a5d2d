/*
 * Loads two pieces of server data for the message main screen, and only while a user is logged in:
 * an exposure config published through femaleConfigLiveData, and a task prompt published through
 * girlTaskPromptFlow. The prompt request runs after a non-null config arrives when
 * MessageKVUtils.isGirlServerToday() returns non-null, and it can also be called directly.
 * femaleConfigJob and isLoading are checked before each request starts.
 */
package com.pridatra.message.ui.main

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.kt.safeSetValue
import com.pridatra.message.util.MessageKVUtils
import com.pridatra.mine.api.bean.MineFemaleExposureConfigBean
import com.pridatra.mine.api.bean.MineGirlTaskPromptBean
import com.pridatra.mine.api.repository.MinePinsRepository
import hb.common.data.AccountHelper
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xrequest.launchRequestCatching
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class MessageMainViewModel(application: Application) : BaseViewModel(application) {
    private val repository: MinePinsRepository by lazy { createRepository() }
    val femaleConfigLiveData : MutableLiveData<MineFemaleExposureConfigBean> by lazy { createFemaleConfigLiveData() }
    /**
     * Holds the running config request. It is checked at the start of
     * requestFemaleUserExposureConfig and cancelled in onCleared.
     */
    var femaleConfigJob: Job? = null
    // 标记是否正在加载数据，防止重复请求
    var isLoading: Boolean = false
    /**
     * Starts as null and receives every prompt result, including a null one.
     */
    val girlTaskPromptFlow = MutableStateFlow<MineGirlTaskPromptBean?>(null)
    private fun createRepository() = MinePinsRepository()
    private fun createFemaleConfigLiveData() = MutableLiveData<MineFemaleExposureConfigBean>()

    override fun onCleared() {
        super.onCleared()
        femaleConfigJob?.cancel()
        femaleConfigJob = null
    }

    fun requestFemaleUserExposureConfig() {
        // A call made while the previous config request is still active returns without launching
        // another.
        if (femaleConfigJob?.isActive == true) return
        if (AccountHelper.isLogin()){
            femaleConfigJob = viewModelScope.launchRequest({
                // A null result leaves both the LiveData and the prompt untouched.
                repository.getFemaleExposureConfig(1)?.also {
                    femaleConfigLiveData.safeSetValue(it)
                    // The prompt is fetched only after a config has arrived and only when this
                    // check returns non-null.
                    if (MessageKVUtils.isGirlServerToday() != null) {
                        requestGirlTaskPromptTip()
                    }
                }
            })
        }
    }

    fun requestGirlTaskPromptTip(){
        if (!AccountHelper.isLogin()) {
            return
        }
        if (isLoading) return
        viewModelScope.launchRequestCatching({
            // The flag is raised inside the coroutine, so it blocks calls that arrive while the
            // request is running.
            isLoading = true
            val bean = repository.getGirlTaskPrompt()
            // 写入当前时间作为 changeId
            bean?.setChangeId(System.currentTimeMillis())
            girlTaskPromptFlow.emit(bean)
            // This line is reached only on success. Failures clear the flag in
            // resetLoadingOnError, so a failed request cannot leave isLoading stuck at true and
            // block every later call.
            isLoading = false
        }, { resetLoadingOnError(it) })
    }

    /**
     * Serves as the error callback. It clears the flag so that the next requestGirlTaskPromptTip
     * can run, and it returns true for every error.
     */
    private fun resetLoadingOnError(error: RequestException): Boolean {
        isLoading = false
        return true
    }
}
