/*
 * Incoming MSG_EVENT payloads are parsed into GameRoomMsgBean and posted to the main thread for
 * addMessage, so messages grows in arrival order. join first releases any room already held,
 * because release needs the old roomId to leave that room.
 */
package com.pridatra.game.im

import android.os.Handler
import android.os.Looper
import com.hb.lib.base.im.IMType
import com.hb.lib.base.router.ARouterManager
import com.pridatra.game.bean.GameRoomMsgBean
import hb.qim.base.QimClient
import hb.qim.base.listener.BaseEmListener
import hb.utils.GsonUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The game room's IM room: joined on entering, its public-screen messages ([MSG_EVENT]) and the
 * user's own sent ones kept in [messages] until the room is left ([release]).
 */
object GameRoomImHelper {

    const val MSG_EVENT = "game_party_msg"

    /**
     * Empty while no room is held. join and release both test it to decide whether there is a room
     * to leave.
     */
    private var roomId = ""

    private val messageList = MutableStateFlow<List<GameRoomMsgBean>>(emptyList())

    val messages: StateFlow<List<GameRoomMsgBean>> get() = messageList

    private val listener = object : BaseEmListener() {
        override fun callback(vararg args: Any?) {
            val bean = GsonUtils.fromJson(args.firstOrNull()?.toString() ?: return, GameRoomMsgBean::class.java) ?: return
            Handler(Looper.getMainLooper()).post { addMessage(bean) }
        }
    }

    fun join(gamePartyId: Long) {
        if (roomId.isNotEmpty()) release()
        roomId = gamePartyId.toString()
        QimClient.register(MSG_EVENT, listener)
        ARouterManager.getImOptionService().join(roomId, IMType.CHAT_ROOM)
    }

    fun addMessage(bean: GameRoomMsgBean) {
        // A new list replaces the old one each time, so StateFlow's equality check sees a change
        // and collectors get the longer list.
        messageList.value = messageList.value + bean
    }

    fun release() {
        if (roomId.isNotEmpty()) ARouterManager.getImOptionService().leave(roomId, IMType.CHAT_ROOM)
        QimClient.unregister(MSG_EVENT, listener)
        roomId = ""
        messageList.value = emptyList()
    }
}
