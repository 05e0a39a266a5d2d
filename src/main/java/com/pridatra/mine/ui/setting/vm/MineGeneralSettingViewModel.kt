/*
 * Loads and edits the user's general setting switches and exposes them as two LiveData:
 * visibleConfig from getAllGeneralSwitch and config from getUserGeneralConf. Every resume reloads
 * both and requests the translate config. Each switch setter turns its boolean into 1 or 0 and
 * calls updateConfig, which posts the returned config and records a tracking event when type 1 or
 * 2 is turned on.
 */
package com.pridatra.mine.ui.setting.vm

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.launch
import com.hb.lib.base.kt.safeSetValue
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.bean.MineUserGeneralConfigBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import kotlinx.coroutines.async

/**
 * 设置通用数据
 *
 */
class MineGeneralSettingViewModel(application: Application) : BaseViewModel(application) {
    private val repository by lazy { createRepository() }
    private fun createRepository(): MineRepository {
        return MineRepository()
    }

    /**
     * Only getAllGeneralSwitch writes visibleConfig, while both loading and editing write config.
     */
    val visibleConfig = MutableLiveData<MineUserGeneralConfigBean>()
    val config = MutableLiveData<MineUserGeneralConfigBean>()


    /**
     * Switch n maps to type n, with true sent as status 1 and false as 0; for example,
     * setThirdSwitch(false) calls updateConfig(3, 0).
     */
    fun setFirstSwitch(bool: Boolean) {
        updateConfig(1, if (bool) 1 else 0)
    }

    fun setSecondSwitch(bool: Boolean) {

        updateConfig(2, if (bool) 1 else 0)
    }

    fun setThirdSwitch(bool: Boolean) {

        updateConfig(3, if (bool) 1 else 0)
    }

    fun setFourthSwitch(bool: Boolean) {

        updateConfig(4, if (bool) 1 else 0)
    }
    fun setFifthSwitch(bool: Boolean) {
        updateConfig(5, if (bool) 1 else 0)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on every resume, so the switches are fetched again each time the screen comes back.
        getAllGeneralSwitch()
        MessagePinsRouter.getTranslateService().requestTranslateConfig()
    }

    fun getAllGeneralSwitch() {
        launch(
            {
                showLoading()
                // Both requests run in parallel; results are posted once both have finished
                val configVisibleAsync = async { repository.getAllGeneralSwitch() }
                val configAsync = async { repository.getUserGeneralConf() }
                val await = configVisibleAsync.await()
                val await2 = configAsync.await()
                // visibleConfig is posted before config, and loading is hidden only after both
                // values are set.
                safeSetValue(visibleConfig, await)
                safeSetValue(config, await2)
                hideLoading()
            },
            {
                // If an await throws, the code never reaches the posts above, so neither value
                // changes and only the loading indicator is dismissed.
                hideLoading()
                false
            }
        )
    }

    fun updateConfig(type: Int, status: Int) {
        launch(
            {
                val editUserGeneralConf = repository.editUserGeneralConf(type, status)
                // The response replaces config as a whole, so every switch takes the state the
                // server returns.
                safeSetValue(config, editUserGeneralConf)
                // Tracking runs only after a successful edit and only when type 1 or 2 is set to
                // 1, so other types and switching off record nothing.
                if (status == 1) {
                    when (type) {
                        1 -> MineTrackUtils.trackFirstSwitchOpen()
                        2 -> MineTrackUtils.trackSecondSwitchOpen()
                    }
                }
            },
            {
                // Re-post the current value so observers restore the previous switch state
                safeSetValue(config, config.value)
                false
            }
        )
    }
}
