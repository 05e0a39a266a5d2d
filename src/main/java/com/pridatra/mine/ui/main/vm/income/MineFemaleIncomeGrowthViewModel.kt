package com.pridatra.mine.ui.main.vm.income

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.kt.updateValue
import com.pridatra.mine.api.bean.TimoGrowthTaskAllInfoBean
import androidx.lifecycle.viewModelScope
import hb.xrequest.launchRequest

/** The growth tasks (type 1003) of the income page: the stage's tasks and when it ends. */
class MineFemaleIncomeGrowthViewModel(application: Application) : MineIncomeTaskPageViewModel(application) {

    private val showGrowthTaskData = MutableLiveData<TimoGrowthTaskAllInfoBean>()

    fun getShowGrowthTaskData() = showGrowthTaskData

    override fun reloadPageData() {
        viewModelScope.launchRequest {
            repository.fetchGrowthTaskAllInfo()?.let { updateValue(showGrowthTaskData, it) }
        }
    }
}
