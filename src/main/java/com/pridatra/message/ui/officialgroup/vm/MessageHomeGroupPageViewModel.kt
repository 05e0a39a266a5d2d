package com.pridatra.message.ui.officialgroup.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.message.bean.official.OfficialGroupChatInfoBean
import com.pridatra.message.repository.MessageOfficialGroupRepository
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Model of an official group's pages (home page and chat page): the group's detail as the server
 * gives it (/officialGroup/detail). A failed request leaves the last detail in place. The KOC
 * group's owner renames it (MessageKocNameEditDialog): each rename's outcome goes out on
 * [kocNameUpdateFlow], and a new name shows in the detail.
 */
class MessageHomeGroupPageViewModel(app: Application) : XBaseViewModel(app) {

    private val repository by lazy { MessageOfficialGroupRepository() }

    val chatInfoFlow = MutableStateFlow<OfficialGroupChatInfoBean?>(null)

    fun requestGroupInfo(groupUuid: String) {
        launchRequest(viewModelScope, {
            chatInfoFlow.value = repository.requestOfficialChatInfo(groupUuid)
        })
    }

    /** The outcome of a rename: successful, or the server's message. */
    class KocNameUpdateResult(val isSuccessful: Boolean, val errorMsg: String?)

    private val kocNameUpdates = MutableSharedFlow<KocNameUpdateResult>()

    fun kocNameUpdateFlow(): SharedFlow<KocNameUpdateResult> = kocNameUpdates

    fun updateKocName(name: String, groupUuid: String) {
        launchRequest(viewModelScope, {
            repository.updateGroupName(name, groupUuid)
            chatInfoFlow.value?.let { info ->
                chatInfoFlow.value = info.copy(officialGroup = info.officialGroup?.copy(name = name))
            }
            kocNameUpdates.emit(KocNameUpdateResult(true, null))
        }, { e ->
            viewModelScope.launch { kocNameUpdates.emit(KocNameUpdateResult(false, e.responseMsg)) }
            true
        })
    }
}
