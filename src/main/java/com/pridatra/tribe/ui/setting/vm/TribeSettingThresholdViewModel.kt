/*
 * Reads and writes the join requirements of a tribe. loadJoinThreshold fetches the current
 * requirements into joinThreshold, skipping null results, while updateJoinThreshold builds a
 * string parameter map and sends it through launchCatching. A save never writes to joinThreshold,
 * so it changes only after another load.
 */
package com.pridatra.tribe.ui.setting.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.kt.setOrPost
import com.pridatra.tribe.bean.TribeJoinThresholdBean
import com.pridatra.tribe.repository.TribeRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchCatching

class TribeSettingThresholdViewModel(application: Application) : BaseViewModel(application) {

    private val repository by lazy { createRepository() }

    @get:JvmName("joinThresholdLazy")
    val joinThreshold by lazy { createThresholdLiveData() }

    fun loadJoinThreshold(tribeId: Long) {
        // Unlike the update path, no loading indicator is shown and no error handler is passed
        // here.
        launchRequest({
            repository.getJoinThreshold(tribeId)?.let {
                joinThreshold.setOrPost(it)
            }
        })
    }

    /** The form the settings page calls: the charm level is its threshold level, the wealth level its rich level. */
    fun updateThreshold(familyUuid: Long, realPerson: Int = -1, thresholdLevel: Int = -1, richLevel: Int = -1) =
        updateJoinThreshold(familyUuid, realPerson, thresholdLevel, richLevel)

    // A value of -1 leaves that setting out of the request
    fun updateJoinThreshold(familyUuid: Long, realPerson: Int = -1, charmLevel: Int = -1, wealthLevel: Int = -1) {
        // Loading is shown before the map is built and hidden again on both the success and the
        // error path of launchCatching.
        showLoading()
        val params = hashMapOf<String, String>()
        // familyUuid is always sent; each optional setting is added only when it is not -1, so
        // updateJoinThreshold(7, charmLevel = 3) sends just familyUuid=7 and charmLevel=3.
        params["familyUuid"] = familyUuid.toString()

        if(realPerson != -1) {
            params["realPerson"] = realPerson.toString()
        }

        if(charmLevel != -1) {
            params["charmLevel"] = charmLevel.toString()
        }

        if(wealthLevel != -1) {
            params["wealthLevel"] = wealthLevel.toString()
        }

        // The map is complete before the coroutine starts, so later calls cannot change what this
        // request sends.
        launchCatching(viewModelScope, {
            repository.updateJoinThreshold(params)
            hideLoading()
        }, onError = {
            hideLoading()
            false
        })
    }

    private fun createThresholdLiveData(): MutableLiveData<TribeJoinThresholdBean> {
        return MutableLiveData()
    }

    private fun createRepository(): TribeRepository {
        return TribeRepository()
    }
}
