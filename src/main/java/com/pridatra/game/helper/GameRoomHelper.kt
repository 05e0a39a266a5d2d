package com.pridatra.game.helper

import com.hb.lib.base.ShareAppViewModel
import androidx.lifecycle.viewModelScope
import com.pridatra.game.im.GameRoomImHelper
import com.pridatra.game.repository.GameRepository
import hb.xrequest.launchRequest

/**
 * The game room the user is in: its party ([currentRoomId]) and session, entered (the server told,
 * its IM room joined) and left.
 */
object GameRoomHelper {

    private var gamePartyId = 0L

    private var serialId = 0L

    fun setGamePartyId(id: Long) {
        gamePartyId = id
    }

    fun setSerialId(id: Long) {
        serialId = id
    }

    fun getSerialId(): Long = serialId

    /** The game room's id: its party's. */
    fun currentRoomId(): Long = gamePartyId

    fun enterRoom(roomId: Long) {
        GameRoomImHelper.join(roomId)
        mark("enter", roomId)
    }

    fun leaveRoom(roomId: Long) {
        mark("leave", roomId)
        if (roomId == gamePartyId) {
            gamePartyId = 0L
            serialId = 0L
        }
    }

    private fun mark(action: String, roomId: Long) {
        ShareAppViewModel.getInstance().viewModelScope.launchRequest({
            GameRepository().markRoom(action, roomId)
        }, { false })
    }
}
