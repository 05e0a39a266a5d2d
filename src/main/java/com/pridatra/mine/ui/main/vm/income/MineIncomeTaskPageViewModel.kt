package com.pridatra.mine.ui.main.vm.income

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.kt.updateValue
import com.pridatra.mine.bean.MineTaskReceiveBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import hb.xrequest.launchRequest

/**
 * The view model of a task page of the income page: loads the page once its view is created and
 * claims a finished task's reward, whose answer decides the dialog the page shows.
 */
abstract class MineIncomeTaskPageViewModel(application: Application) : BaseViewModel(application) {

    protected val repository by lazy { MineRepository() }

    private val certResultData = MutableLiveData<MineTaskReceiveBean>()

    fun getCertResultData(): LiveData<MineTaskReceiveBean> = certResultData

    /** Loads the page's data (again). */
    abstract fun reloadPageData()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        reloadPageData()
    }

    /** Claims the reward of the task [recordId]; a refused claim shows the server's message. */
    fun receiveTask(recordId: Long) {
        viewModelScope.launchRequest {
            val bean = repository.timoTaskReceive(recordId.toString()) ?: MineTaskReceiveBean()
            updateValue(certResultData, bean)
            reloadPageData()
        }
    }
}
