/*
 * Loads a tribe's weekly tasks and claims task rewards. Load outcomes are wrapped in Result, so
 * one LiveData carries both success, possibly with a null bean, and the request's failure.
 * Claiming reads the tribeUuid field, which callers must set first. After a successful claim it
 * shows a toast and posts a refresh event chosen by where the claim came from.
 */
package com.pridatra.tribe.ui.home.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.tribe.api.event.TribeHomeRefreshEvent
import com.pridatra.tribe.bean.TribeWeeklyTaskBean
import com.pridatra.tribe.event.TribeWeeklyTaskRefreshEvent
import com.pridatra.tribe.repository.TribeRepository

import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xstatic.tools.XEventBus

/**
 * 部落首页周任务 Viewmodel
 */
class TribeHomeWeeklyTaskViewmodel(
    application: Application,
) : BaseViewModel(application) {

    /**
     * Only getWeekTaskReward reads this, falling back to 0 when null; getTribeWeeklyTask takes its
     * id as a parameter instead.
     */
    var tribeUuid: Long? = null

    /**
     * The JvmName keeps the lazy getter from clashing with getWeeklyTaskData().
     */
    @get:JvmName("weeklyTaskDataValue")
    private val weeklyTaskData: MutableLiveData<Result<TribeWeeklyTaskBean?>> by lazy {
        MutableLiveData()
    }
    fun getWeeklyTaskData() = weeklyTaskData

    private val repository: TribeRepository by lazy {
        TribeRepository()
    }

    /**
     * 获取周任务信息
     */
    fun getTribeWeeklyTask(
        tribeUuid: Long,
    ) {
        launchRequest(this, {
            val result = repository.getTribeWeeklyTask(
                tribeUuid,
            )
            weeklyTaskData.safeSetValue(Result.success(result))
        }, {
            // The failure is handed to observers as Result.failure rather than dropped.
            weeklyTaskData.safeSetValue(Result.failure(it))
            false
        })
    }

    fun getWeekTaskReward(
        taskCode: String,
        isDialog: Boolean = false,
    ) {
        launchRequest(this, {

            showLoadingDialog()
            repository.getWeekTaskReward(
                tribeUuid ?: 0,
                taskCode,
            )
            TimoToast.show(hb.hwsj.module_str.R.string.xt)
            // A claim from the dialog refreshes the weekly-task view, and any other claim
            // refreshes the tribe home.
            if (isDialog) {
                XEventBus.post(TribeWeeklyTaskRefreshEvent())
            } else {
                XEventBus.post(TribeHomeRefreshEvent())
            }

            dismissLoadingDialog()
        }, {
            dismissLoadingDialog()
            false
        })
    }
}
