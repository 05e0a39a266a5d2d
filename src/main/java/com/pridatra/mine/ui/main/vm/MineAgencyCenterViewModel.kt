/*
 * Holds the agency and host entrance states as two separate StateFlows that start Empty. Each
 * request method fetches one entrance from the repository in viewModelScope and moves only its own
 * flow: to Success with the bean, or to Failed with the error.
 */
package com.pridatra.mine.ui.main.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.UiState
import com.pridatra.mine.bean.MineAgencyEntranceBean
import com.pridatra.mine.bean.MineHostEntranceBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.unsafeLazy
import hb.xrequest.launchCatching
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The agency and host entrances of the Me page, shared by the activity's pages.
 */
class MineAgencyCenterViewModel(application: Application) : BaseViewModel(application) {

    private val repository by unsafeLazy { MineRepository() }

    /**
     * Starts Empty, and only requestAgencyEntrance changes it.
     */
    val agencyEntranceState = MutableStateFlow<UiState<MineAgencyEntranceBean>>(UiState.Empty)

    val hostEntranceState = MutableStateFlow<UiState<MineHostEntranceBean>>(UiState.Empty)

    /** A missing answer leaves the entrance as it was (hidden until a success). */
    fun requestAgencyEntrance() {
        launchCatching(viewModelScope, {
            val bean = repository.requestAgencyEntrance()
            if (bean != null) agencyEntranceState.value = UiState.Success(bean)
        }, {
            // A thrown error replaces any earlier Success with Failed.
            agencyEntranceState.value = UiState.Failed(it)
            true
        })
    }

    fun requestHostEntrance() {
        launchCatching(viewModelScope, {
            val bean = repository.requestHostEntrance()
            // As with the agency request, a null bean leaves hostEntranceState unchanged, so an
            // earlier Success stays.
            if (bean != null) hostEntranceState.value = UiState.Success(bean)
        }, {
            hostEntranceState.value = UiState.Failed(it)
            true
        })
    }
}
