package com.pridatra.message.ui.officialgroup.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.message.bean.official.OfficialGroupChatInfoBean
import com.pridatra.message.repository.MessageOfficialGroupRepository
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Model of an official group's pages (home page and chat page): the group's detail as the server
 * gives it (/officialGroup/detail). A failed request leaves the last detail in place.
 */
class MessageHomeGroupPageViewModel(app: Application) : XBaseViewModel(app) {

    private val repository by lazy { MessageOfficialGroupRepository() }

    val chatInfoFlow = MutableStateFlow<OfficialGroupChatInfoBean?>(null)

    fun requestGroupInfo(groupUuid: String) {
        launchRequest(viewModelScope, {
            chatInfoFlow.value = repository.requestOfficialChatInfo(groupUuid)
        })
    }
}
