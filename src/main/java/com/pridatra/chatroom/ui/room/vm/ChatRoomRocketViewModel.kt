package com.pridatra.chatroom.ui.room.vm

import com.pridatra.chatroom.event.EventRocketProcessBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import com.pridatra.chatroom.event.EventRocketLaunchBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The room's rocket: the launches still to be shown (asked again when a launch effect is due),
 * and the reward of a launch, claimed once it has flown (its level, with the users rewarded).
 */
class ChatRoomRocketViewModel(app: Application) : XBaseViewModel(app) {

    private val repository by lazy { ChatRoomRepository() }

    /** The room the rocket belongs to. */
    var roomId: String = ""
        private set

    /** Launches waiting to be shown. */
    val launchFlow = MutableSharedFlow<List<EventRocketLaunchBean>>()

    /** The reward of a launch: its level and the users rewarded (or the failure). */
    val rewardFlow = MutableSharedFlow<Result<Pair<Int, MutableList<ChatRoomAccountForGiftBean>>>>()

    /** The room's rocket progress, read from the server when collected (or the failure). */
    fun getRocketProcessFlow(): Flow<Result<EventRocketProcessBean?>> = flow {
        emit(runCatching { repository.getRocketProcess(ChatRoomHelper.getInstance().getRoomId()) })
    }

    fun setRoomId(roomId: String) {
        this.roomId = roomId
    }

    /** A launch effect is due: the launches still waiting in the room are read. */
    fun requestLaunchEffect(partyId: String) {
        viewModelScope.launchRequest({
            launchFlow.emit(repository.getRocketWaitLaunch(partyId.toLong()))
        })
    }

    /** Claims the reward of a launch ([batchNo]) of [rocketLevel]. */
    fun receiveLaunchReward(partyId: String, batchNo: String, rocketLevel: Int) {
        viewModelScope.launchRequest({
            val accounts = repository.receiveRocketReward(partyId, batchNo)
            rewardFlow.emit(Result.success(Pair(rocketLevel, accounts.toMutableList())))
        }, {
            viewModelScope.launchRequest({ rewardFlow.emit(Result.failure(it)) })
            true
        })
    }

    // --- room screen (roomscreen) ---
    /** The rocket's page (its url) opens in the room. */
    val rocketOpenFlow by lazy { MutableSharedFlow<String>() }
}
