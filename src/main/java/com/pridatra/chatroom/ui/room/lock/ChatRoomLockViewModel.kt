package com.pridatra.chatroom.ui.room.lock

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.event.EventChatRoomLockBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import com.hb.lib.base.kt.setOrPostSafely

/**
 * The room's password lock, as the owner settings and the password sheet run it: locking asks
 * whether the user may lock first, then takes a four-digit password; unlocking needs nothing.
 * Each change is told to the room (EventChatRoomLockBean, as the room's IM tells it).
 */
class ChatRoomLockViewModel(app: Application) : BaseViewModel(app) {

    val repository: ChatRoomRepository by lazy { ChatRoomRepository() }

    private val lockOpened = MutableSharedFlow<Boolean>()

    /** The user may lock the room: the password sheet opens. */
    val lockOpenedFlow = lockOpened.asSharedFlow()

    private val lockState = MutableSharedFlow<Boolean>()

    /** The room was locked (true) or unlocked (false). */
    val lockStateFlow = lockState.asSharedFlow()

    private var lockPassword = ""

    fun setLockPassword(password: String) {
        lockPassword = password
    }

    /** Unlocks a locked room; for an unlocked one asks whether the user may lock it (else shows why not). */
    fun switchLock() {
        val partyId = ChatRoomHelper.getInstance().getRoomId()
        launchRequest({
            if (ChatRoomHelper.getInstance().isPartyLocked()) {
                repository.unlockParty(partyId)
                onLockChanged(false)
            } else {
                val auth = repository.getLockAuth(partyId)
                if (auth?.auth == true) {
                    auth.password?.let { password.setOrPostSafely(it) }
                    lockOpened.emit(true)
                } else {
                    TimoToast.show(auth?.tipContent)
                }
            }
        })
    }

    /** Locks the room with the password set by [setLockPassword]. */
    fun lockRoom(partyId: Long) {
        val password = lockPassword
        launchRequest({
            repository.lockParty(partyId, password)
            Companion.password.setOrPostSafely(password)
            onLockChanged(true)
        })
    }

    /** Loads the room's password into [password]. */
    fun requestLockPassword() {
        launchRequest({
            repository.getLockAuth(ChatRoomHelper.getInstance().getRoomId())?.password?.let { password.setOrPostSafely(it) }
        })
    }

    private suspend fun onLockChanged(locked: Boolean) {
        ChatRoomHelper.getInstance().setPartyLocked(locked)
        XEventBus.post(EventChatRoomLockBean(locked))
        lockState.emit(locked)
    }

    companion object {
        /** The room's password, as the owner settings show it (the room's view model reads it too). */
        val password: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    }
}
