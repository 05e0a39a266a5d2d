/*
 * Fetches the keep-alive configuration for a brand name. Each call returns a new LiveData that
 * receives the repository result once it arrives; a loading indicator is shown for the request and
 * hidden on both success and failure, and a failure also shows a toast with the response message.
 */
package com.pridatra.mine.ui.setting.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.bean.MineKeepLiveConfigInfoBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.createLazy
import hb.xrequest.launchRequest

class MineBackgroundSettingViewModel(application: Application) : BaseViewModel(application) {
    private val repository by createLazy { MineRepository() }

    fun requestKeepLiveConfig(brandName: String?): MutableLiveData<MineKeepLiveConfigInfoBean> {
        val liveData = MutableLiveData<MineKeepLiveConfigInfoBean>()
        launchRequest(viewModelScope, {
            showLoading()
            val mineKeepLiveConfigInfoBean = repository.requestKeepLiveByBrandName(brandName)
            hideLoading()
            liveData.value = mineKeepLiveConfigInfoBean
        }, {
            hideLoading()
            TimoToast.show(it.responseMsg)
            false
        })
        return liveData
    }
}
