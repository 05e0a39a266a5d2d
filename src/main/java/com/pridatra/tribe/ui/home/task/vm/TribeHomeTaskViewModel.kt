/*
 * Loads the tribe's task list into taskData and claims rewards into rewardData. Both requests read
 * tribeUuid, which the page sets first.
 */
package com.pridatra.tribe.ui.home.task.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pridatra.tribe.bean.TribeTaskInfoBean
import com.pridatra.tribe.bean.TribeTaskRewardResponseBean
import com.pridatra.tribe.repository.TribeRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest

/** The tribe's (daily) tasks: the list, and claiming a finished task's reward. */
class TribeHomeTaskViewModel(application: Application) : BaseViewModel(application) {

    var tribeUuid: Long = 0L

    val taskData: MutableLiveData<TribeTaskInfoBean?> by lazy { MutableLiveData() }

    /** The reward of a claimed task, shown by the page. */
    val rewardData: MutableLiveData<TribeTaskRewardResponseBean> by lazy { MutableLiveData() }

    private val repository by lazy { TribeRepository() }

    fun getTaskList() {
        launchRequest(this, {
            taskData.value = repository.getTribeTaskList(tribeUuid)
        }, {
            taskData.value = null
            false
        })
    }

    fun getTaskReward(taskCode: String) {
        launchRequest(this, {
            showLoadingDialog()
            // A null reply posts nothing, so no reward dialog appears. The list below is still
            // reloaded, so the row shows its new status.
            repository.getTaskReward(tribeUuid, taskCode)?.let { rewardData.value = it }
            dismissLoadingDialog()
            getTaskList()
        }, {
            dismissLoadingDialog()
            false
        })
    }
}
