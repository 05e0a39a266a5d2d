/*
 * Renames a tribe through the repository and reports the outcome through two LiveData fields:
 * updatedName on success, errorStatus on failure.
 */
package com.pridatra.tribe.ui.setting.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.kt.setOrPost
import com.pridatra.tribe.repository.TribeRepository
import hb.common.xstatic.viewmodel.BaseViewModel

class TribeSettingEditNameViewModel(application: Application) : BaseViewModel(application) {

    private val repository by lazy { createRepository() }

    val updatedName by lazy { createUpdatedNameLiveData() }
    val errorStatus by lazy { createErrorLiveData() }

    fun updateTribeName(tribeId: Long, name: String) {
        launchRequest({
            showLoading()
            repository.updateTribeName(tribeId, name)
            // Publishes the name that was sent, not a value read back, and is reached only if the
            // update call did not throw.
            updatedName.setOrPost(name)
            hideLoading()
        }) { error ->
            hideLoading()
            // The failure handler hides loading itself, since the request block stops at the
            // throwing call before reaching its own hideLoading.
            errorStatus.setOrPost(error.responseStatus)
            false
        }
    }

    private fun createUpdatedNameLiveData(): MutableLiveData<String> {
        return MutableLiveData()
    }

    private fun createErrorLiveData(): MutableLiveData<String> {
        return MutableLiveData()
    }

    private fun createRepository(): TribeRepository {
        return TribeRepository()
    }
}
