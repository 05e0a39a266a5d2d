/*
 * Holds the current user's weekly contribution entry and the ranking refresh timestamp as
 * StateFlows for the UI to collect. Each update is written inside a viewModelScope coroutine
 * rather than directly by the caller.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChatRoomContributionViewModel(app: Application) : XBaseViewModel(app) {

    val myContributeInfo = MutableStateFlow<ChatPartyRankWeekVO?>(null)
    val refreshTime = MutableStateFlow<Long?>(null)  // 贡献榜单刷新时间戳

    fun updateMyContributeInfoStateInfo(info: ChatPartyRankWeekVO?){
        // A null info clears the entry, which is also the flow's initial value.
        viewModelScope.launch {
            myContributeInfo.value = info
        }
    }

    fun updateRefreshTimeStateInfo(refreshTime: Long?){
        viewModelScope.launch {
            this@ChatRoomContributionViewModel.refreshTime.value = refreshTime
        }
    }

}
