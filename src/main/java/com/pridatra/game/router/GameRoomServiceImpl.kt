package com.pridatra.game.router

import android.app.Activity
import androidx.annotation.Keep
import com.pridatra.game.repository.GameRepository
import com.pridatra.game.ui.center.GameFullScreenActivity
import com.pridatra.game.ui.room.GameRoomActivity
import com.protocol.annotation.ProtocolImpl
import hb.utils.ActivityUtils
import hb.xrequest.launchRequest
import kotlinx.coroutines.CoroutineScope

/**
 * The game module's answer to GameRoomService: the H5 games of the game hall open full screen
 * (GameFullScreenActivity, which keeps its own orientation and look, so the page's title,
 * landscape, transparency and half-screen wishes are not used); a game room joined opens its
 * screen (GameRoomActivity) over its background.
 */
@Keep
@ProtocolImpl("GameRoomService")
class GameRoomServiceImpl {

    fun launchGameFullActivity(
        activity: Activity,
        url: String,
        title: String,
        isLandscape: Boolean,
        isTransparent: Boolean,
        needHalfScreen: Boolean
    ) {
        GameFullScreenActivity.start(activity, url)
    }

    /** The room's info comes first (its background shows while the room is entered); a failure opens nothing. */
    fun joinGameRoom(scope: CoroutineScope, gamePartyId: Long, onJoined: () -> Unit) {
        scope.launchRequest({
            val info = GameRepository().getRoomInfo(gamePartyId)
            val context = ActivityUtils.getTopActivity() ?: return@launchRequest
            GameRoomActivity.start(context, gamePartyId, info?.backgroundUrls?.firstOrNull().orEmpty())
            onJoined()
        }, { false })
    }
}
