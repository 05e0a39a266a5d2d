package com.hb.lib.base.router.service

import android.app.Activity
import androidx.annotation.Keep
import com.protocol.annotation.Protocol
import kotlinx.coroutines.CoroutineScope

/** Game rooms and H5 games; answered by @ProtocolImpl("GameRoomService"). */
@Keep
@Protocol("GameRoomService")
interface GameRoomService {
    fun launchGameFullActivity(
        activity: Activity,
        url: String,
        title: String,
        isLandscape: Boolean,
        isTransparent: Boolean,
        needHalfScreen: Boolean
    )

    /** [onJoined] runs once the room is entered. */
    fun joinGameRoom(scope: CoroutineScope, gamePartyId: Long, onJoined: () -> Unit)
}
