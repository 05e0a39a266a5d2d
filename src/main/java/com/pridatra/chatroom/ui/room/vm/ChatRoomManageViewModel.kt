/*
 * Wraps chat-room admin actions (kicking a user, freezing a room, logging a warning and fetching
 * the kick-reason list), each as a coroutine in viewModelScope that calls a lazily created
 * ChatRoomRepository. Only the kick and the reason list report back to the caller. Freeze and
 * warning give no result either way.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.chatroom.api.bean.ChatRoomReasonBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import hb.xrequest.launch
import hb.xstatic.mvvm.XBaseViewModel

/**
 * @Desc   ${管理设置 vm}
 */
class ChatRoomManageViewModel(application: Application) : XBaseViewModel(application) {

    val repository by lazy { ChatRoomRepository() }

    /**
     * 踢出去用户
     */
    fun setKickPeople(
        chatPartyId: Long,
        targetUserUuid: String,
        successBlock: () -> Unit
    ) {
        viewModelScope.launch({
            // successBlock runs only when kickPeople completes without error; on failure the
            // caller is not notified.
            repository.kickPeople(chatPartyId, targetUserUuid)

            successBlock()
        }, { false })
    }

    /**
     * 冻结
     */
    fun freeze(
        partyId: Long,
        reason: String
    ) {
        viewModelScope.launch({
            // Neither success nor failure is reported to the caller.
            repository.freeze(partyId, reason)
        }, { false })
    }

    /**
     * 管理设置踢人违规 理由列表
     */
    fun getListReason(callback: (kickReasonList: List<ChatRoomReasonBean>) -> Unit) {

        viewModelScope.launch({
            val kickReasonListRes = repository.getListReason()

            callback(kickReasonListRes)
        }, {
            // On failure the callback receives an empty list, so callers get a list on both paths.
            callback(arrayListOf<ChatRoomReasonBean>())

            false
        })
    }

    /**
     * 警告
     */
    fun saveSuperAdminWarnLog(partyId: Long, reason: String, targetUserUuid: String) {
        viewModelScope.launch({
            // Fire-and-forget, like freeze.
            repository.saveSuperAdminWarnLog(partyId, reason, targetUserUuid)
        }, { false })
    }
}
