package com.pridatra.mine.ui.home.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.UiState
import com.pridatra.mine.bean.FamilyPersonPageEnterBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The tribe of the user whose profile is open (the profile's tribe entrance and badges). */
class MineTribeViewModel(app: Application) : BaseViewModel(app) {
    private val tribeInfo = MutableStateFlow<UiState<FamilyPersonPageEnterBean?>>(UiState.Empty)
    val tribeInfoFlow: StateFlow<UiState<FamilyPersonPageEnterBean?>> = tribeInfo

    /** Asks for the tribe entrance of [homepageUserUuid]'s profile; a failure is kept as the state. */
    fun requestTribeInfo(homepageUserUuid: String) {
        viewModelScope.launchRequest({
            tribeInfo.value = UiState.Success(MineRepository().getTribeEnter(homepageUserUuid))
        }) {
            tribeInfo.value = UiState.Failed(it)
            true
        }
    }
}
