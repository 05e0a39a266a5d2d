package com.pridatra.mine.ui.main.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.FamilyAppOperateDialogBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.UserSignInInfoBean
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.mine.bean.MineTaskCenterTaskListBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The task centre: the sign-in card (state and signing), the newbie and daily task lists, the
 * banner, and the page's pushed dialog.
 */
class MineTaskCenterViewModel(app: Application) : BaseViewModel(app) {

    private val repository by lazy { MineRepository() }
    private val baseRepository by lazy { BaseRepository() }

    /** Success with the sign-in state, or the failure of its request. */
    val signInInfoData = MutableLiveData<Result<UserSignInInfoBean>>()

    val taskListData = MutableLiveData<MineTaskCenterTaskListBean>()

    val operateActivityData = MutableStateFlow<OperateActivityBean?>(null)

    /** The page's pushed dialog until it has been shown. */
    val appDialogData = MutableStateFlow<FamilyAppOperateDialogBean?>(null)

    fun loadSignInInfo() {
        viewModelScope.launchRequest({
            val info = baseRepository.requestUserSignInInfo()
            signInInfoData.value = if (info != null) Result.success(info)
            else Result.failure(NullPointerException("sign-in info"))
        }, {
            signInInfoData.value = Result.failure(it)
            false
        })
    }

    fun loadTaskList() {
        viewModelScope.launchRequest({
            taskListData.value = repository.buildTaskCenterRequest().await()
        }, { false })
    }

    fun loadOperateActivity() {
        viewModelScope.launchRequest({
            operateActivityData.value = baseRepository.requestActivityBanner(BaseAppBannerKeyBean.TASK_CENTER.value)
        }, { false })
    }

    /** Signs today in; [onSuccess] runs once the server took it. */
    fun signIn(onSuccess: () -> Unit) {
        showLoading()
        viewModelScope.launchRequest({
            baseRepository.requestSignInReward()
            hideLoading()
            onSuccess()
        }, {
            hideLoading()
            false
        })
    }

    /** Reports the task's click to the server; [onSuccess] then leads to the task. */
    fun doTask(taskUuid: String, taskLabel: String, onSuccess: () -> Unit) {
        viewModelScope.launchRequest({
            repository.taskJump(taskUuid, taskLabel)
            onSuccess()
        }, { false })
    }

    fun onAppDialogShown() {
        appDialogData.value = null
    }
}
