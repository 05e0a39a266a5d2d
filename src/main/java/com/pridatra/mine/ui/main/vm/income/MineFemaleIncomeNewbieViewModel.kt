/*
 * Loads the newbie task list for one income tab. The base class calls reloadPageData when the view
 * is created and again after a reward is claimed.
 */
package com.pridatra.mine.ui.main.vm.income

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.kt.updateValue
import com.pridatra.mine.api.bean.MineInComeTaskTypeListResp
import androidx.lifecycle.viewModelScope
import hb.xrequest.launchRequest

/** The newbie tasks (type 1001) of the income page. */
class MineFemaleIncomeNewbieViewModel(application: Application) : MineIncomeTaskPageViewModel(application) {

    private val showNewbieTaskListData = MutableLiveData<List<MineInComeTaskTypeListResp>>()

    fun getShowNewbieTaskListData() = showNewbieTaskListData

    override fun reloadPageData() {
        viewModelScope.launchRequest {
            // A null answer becomes an empty list, so observers still receive a value.
            updateValue(showNewbieTaskListData, repository.getTaskTypeList(1001).orEmpty())
        }
    }
}
