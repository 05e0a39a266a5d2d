/*
 * Loads privacy settings when the lifecycle owner is created, keeps the member flag, and publishes
 * the bean to privacySettingsLive. Saving sends one toggle and publishes the returned bean to that
 * same LiveData.
 */
package com.pridatra.mine.ui.setting.vm

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.extension.launchTask
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.mine.bean.MinePrivacySettingsBean
import com.pridatra.mine.repository.MineRepository
import hb.xstatic.mvvm.XBaseViewModel

class MinePrivacySettingsViewModel(app: Application) : XBaseViewModel(app) {

    private val mineRepository: MineRepository by lazy { MineRepository() }

    private val baseRepository: BaseRepository by lazy { BaseRepository() }

    /**
     * Stays false until a load returns a bean with serviceData, and isMember reads it.
     */
    private var member = false

    val privacySettingsLive = MutableLiveData<MinePrivacySettingsBean>()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loadPrivacySettings()
    }

    fun savePrivacySettings(operationType: Int, operationTypeStatus: Boolean) {
        launchTask({
            // The Boolean maps to 1 or 0 for the repository, so true sends 1. A null result leaves
            // the LiveData unchanged.
            mineRepository.savePrivacySettings(operationType, if (operationTypeStatus) 1 else 0)?.let {
                privacySettingsLive.updateValue(it)
            }
        })
    }

    fun loadPrivacySettings() {
        launchRequest({
            showLoading()
            val bean = mineRepository.requestPrivacySettings()
            // A null bean or null serviceData gives false, which overwrites any earlier true.
            member = bean?.serviceData?.isMember ?: false
            bean?.let {
                privacySettingsLive.updateValue(it)
            }
            hideLoading()
        }, {
            // The second block also hides loading, so the indicator shown first is cleared on that
            // path too.
            hideLoading()
            false
        })
    }

    fun isMember(): Boolean = member

}
