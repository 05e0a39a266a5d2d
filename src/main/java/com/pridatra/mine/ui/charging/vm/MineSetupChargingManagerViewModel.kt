package com.pridatra.mine.ui.charging.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pridatra.mine.bean.MineSetupChargeManagerBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest

/** The charge manager's data: the prices and switches of the host's services. */
class MineSetupChargingManagerViewModel(app: Application) : BaseViewModel(app) {

    private val repository by lazy { MineRepository() }

    val chargeData = MutableLiveData<MineSetupChargeManagerBean?>()

    /**
     * Loads the services; [callback] hears whether the host is a certified real person,
     * [onError] runs when the request fails.
     */
    fun loadChargeData(callback: ((Boolean) -> Unit)?, onError: () -> Unit) {
        viewModelScope.launchRequest({
            val data = repository.requestMyServiceItems()
            chargeData.value = data
            callback?.invoke(data?.isRealPersonFemale == true)
        }, {
            onError()
            false
        })
    }

    /** [type] 1 voice, 2 message, 3 video. */
    fun modifyPrice(type: Int, price: Long, onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launchRequest({
            repository.requestChargeUpdatePrice(type, price)
            onSuccess()
        }, {
            onError()
            false
        })
    }

    fun switchVoice(onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launchRequest({
            repository.requestVoiceSwitch()
            onSuccess()
        }, {
            onError()
            false
        })
    }

    fun switchVideo(onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launchRequest({
            repository.requestVideoSwitch()
            onSuccess()
        }, {
            onError()
            false
        })
    }

    /** [maskType] 1 the call mask, 0 the normal one. */
    fun updateMaskType(maskType: Int, onSuccess: () -> Unit) {
        viewModelScope.launchRequest({
            repository.requestUpdateMaskType(maskType)
            chargeData.value?.maskSettingInfo?.maskType = maskType
            onSuccess()
        }, { false })
    }
}
