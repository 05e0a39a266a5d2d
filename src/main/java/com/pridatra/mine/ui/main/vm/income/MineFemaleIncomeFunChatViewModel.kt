package com.pridatra.mine.ui.main.vm.income

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.asyncDeferred
import com.hb.lib.base.kt.updateValue
import com.pridatra.mine.api.bean.MineInComeTaskTypeListResp
import com.pridatra.mine.bean.MineUserLocationBean
import androidx.lifecycle.viewModelScope
import hb.xrequest.launchRequest

/** The fun-chat tasks (type 1005) of the income page, with the user's city. */
class MineFemaleIncomeFunChatViewModel(application: Application) : MineIncomeTaskPageViewModel(application) {

    private val showFunChatTaskListData = MutableLiveData<List<MineInComeTaskTypeListResp>>()

    private var addressInfo: MineUserLocationBean? = null

    fun getShowFunChatTaskListData() = showFunChatTaskListData

    /** The user's place as last loaded (null before, or when the server has none). */
    fun getAddressInfo(): MineUserLocationBean? = addressInfo

    override fun reloadPageData() {
        viewModelScope.launchRequest {
            // The place is asked beside the list; a failed place request leaves it out.
            val address = asyncDeferred { repository.requestLocationByUserUuid() }
            val tasks = repository.getTaskTypeList(1005).orEmpty()
            addressInfo = address.await()
            updateValue(showFunChatTaskListData, tasks)
        }
    }
}
