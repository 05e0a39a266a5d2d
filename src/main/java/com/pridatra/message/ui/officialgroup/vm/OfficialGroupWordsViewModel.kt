/*
 * Drives a group's quick-reply screen: each public method starts a coroutine, awaits one
 * repository call, then reports through a flow or a callback. The fetch sets quickReplyCount and
 * replyLimit, and removal lowers the count, so both rebuild the count/limit text, while adding and
 * editing leave the count untouched. Fetch first, or the text is built against a limit of 0.
 */
package com.pridatra.message.ui.officialgroup.vm

import android.app.Application
import com.hb.lib.base.extension.launch
import com.pridatra.message.bean.GreetingListBean
import com.pridatra.message.repository.MessageOfficialGroupRepository
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class OfficialGroupWordsViewModel(app: Application) : XBaseViewModel(app) {

    private val repository by lazy { MessageOfficialGroupRepository() }

    /**
     * Set from the fetched list size and lowered by one on each removal.
     */
    var quickReplyCount = 0
    var replyLimit = 0

    val addSuccessFlow by lazy { MutableSharedFlow<Boolean>() }
    val greetingListFlow by lazy { MutableSharedFlow<GreetingListBean?>() }
    // Holds the "count/limit" text shown for the quick replies
    val countTextFlow = MutableStateFlow<String>("")
    val editSuccessFlow by lazy { MutableSharedFlow<Boolean>() }


    fun requestGroupQuickReplyMsg(groupUuid: String) {
        launch {
            val bean = repository.requestGroupQuickReplyMsg(groupUuid)
            greetingListFlow.emit(bean)
            // A null bean or list counts as 0, so 3 replies with a limit of 5 gives "3/5".
            quickReplyCount = bean?.greetingsList?.size ?: 0;
            replyLimit = bean?.limitNum ?: 0;
            countTextFlow.emit("${quickReplyCount}/${replyLimit}")
        }

    }

    fun updateSortGroupReplyMsg(groupUuid: String, ids: String, successBlock: () -> Unit) {
        launch {
            repository.updateSortGroupReplyMsg(groupUuid, ids);
            // Runs only after the repository call has returned, inside the same coroutine.
            successBlock();
        }
    }

    fun removeGroupQuickReplyMsg(groupUuid: String, id: Int, successBlock: () -> Unit) {
        launch {
            repository.removeGroupQuickReplyMsg(groupUuid, id)
            quickReplyCount -= 1;
            countTextFlow.emit("${quickReplyCount}/${replyLimit}")
            successBlock();
        }
    }

    fun addGroupQuickReplyMsg(groupUuid: String, docType: Int, content: String) {
        launch {
            repository.addGroupQuickReplyMsg(groupUuid, docType, content)
            addSuccessFlow.emit(true)
        }
    }

    fun editGroupReplyMsg(id: Int, groupUuid: String, content: String) {
        launch {
            repository.editGroupReplyMsg(id, groupUuid, content)
            editSuccessFlow.emit(true)
        }
    }

}
