/*
 * Loads the limited-time task list and task lock groups for type 1006 in parallel, publishes the
 * list and amount through lazily created LiveData, and runs a once-per-second countdown to the
 * first group's end time. onCreate does the first load, and onResume reloads on every resume after
 * the first. Each load that finds a group restarts the countdown, cancelling any previous timer
 * job.
 */
package com.pridatra.mine.ui.main.vm.income

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.asyncDeferred
import com.hb.lib.base.extension.launchJob
import com.hb.lib.base.extension.toDoubleOrDefault
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.mine.api.bean.MineInComeTaskTypeListResp
import com.pridatra.mine.repository.MineRepository
import hb.common.helper.ServerTime
import hb.common.xstatic.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class MineLimitTimeTaskViewModel(
    application: Application
) : BaseViewModel(application) {

    private val repositoryLazy = lazy {
        createRepository()
    }

    // 初始化LiveData
    private val taskListLiveData = lazy {
        createTaskListLiveData()
    }

    private val timerTextLiveData = lazy {
        createTimerTextLiveData()
    }

    private val amountLiveData = lazy {
        createAmountLiveData()
    }

    /**
     * Holds the running countdown so that a new startTimer call can cancel it, keeping only one
     * countdown active.
     */
    var timerJob: Job? = null

    /**
     * Set false after the first onResume, because onCreate has already requested the list and that
     * resume must not request it again.
     */
    private var firstResume = true

    /**
     * 获取任务列表
     */
    fun requestMineTaskList() {
        launchJob {
            val taskListDeferred = asyncDeferred {
                getRepository().getTaskTypeList(1006)
            }
            val taskTimeDescDeferred = asyncDeferred {
                getRepository().getTaskLockGroups(1006)
            }
            // Both requests are started before either is awaited, so they run concurrently.
            val taskList = taskListDeferred.await()
            val taskTimeDesc = taskTimeDescDeferred.await()
            // A null or empty list leaves the previously published list unchanged.
            if (taskList?.isNotEmpty() == true) {
                updateValue(
                    getTaskListLiveData(),
                    taskList
                )
            }
            val firstTimeTaskLockGroupBean = taskTimeDesc?.firstOrNull()
            val descValue = toDoubleOrDefault(firstTimeTaskLockGroupBean?.desc, 0.0)
            updateValue(
                getAmountLiveData(),
                descValue
            )
            // With no lock group, no new timer starts and any earlier countdown keeps running.
            firstTimeTaskLockGroupBean?.let {
                startTimer(firstTimeTaskLockGroupBean.endTime)
            }

        }
    }

    // 每秒刷新距结束时间的剩余秒数，到期后停止计时
    fun startTimer(endTime: Long?) {
        // A null endTime leaves any running timer untouched.
        endTime?.let {
            if (timerJob?.isActive == true) {
                timerJob?.cancel()
            }
            timerJob =
                launchJob {
                    while (isActive) {
                        // Integer division truncates the seconds: with endTime 125500 and a server
                        // time of 5000, the result is 120500 / 1000 = 120.
                        val remainTime =
                            ((endTime - ServerTime.currentTime()) / 1000).toInt()
                        // At or past the end, the timer shows zero and cancels its own job, so the
                        // following delay throws a cancellation that ends the loop.
                        if (remainTime <= 0) {
                            updateValue(
                                getTimerTextLiveData(),
                                NumberFormatUtil.formatSeconds(0)
                            )
                            timerJob?.cancel()
                        } else {
                            updateValue(
                                getTimerTextLiveData(),
                                NumberFormatUtil.formatSeconds(remainTime)
                            )
                        }
                        delay(1000)
                    }
                }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        requestMineTaskList()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if(!firstResume){
            requestMineTaskList()
        }
        firstResume = false
    }

    private fun createRepository() =
        MineRepository()

    /**
     * The repository is created on first use and reused by every later request.
     */
    private fun getRepository(): MineRepository = repositoryLazy.value

    private fun createTaskListLiveData() =
        MutableLiveData<List<MineInComeTaskTypeListResp>>()

    fun getTaskListLiveData() = taskListLiveData.value

    fun createTimerTextLiveData() =
        MutableLiveData<String>()

    /**
     * The timer and amount LiveData are created on the first getter call, and observers read them
     * through these getters.
     */
    fun getTimerTextLiveData() = timerTextLiveData.value

    fun createAmountLiveData() =
        MutableLiveData<Double>()

    fun getAmountLiveData() = amountLiveData.value
}
