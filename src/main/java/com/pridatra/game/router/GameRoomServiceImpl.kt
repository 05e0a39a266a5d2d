package com.pridatra.game.router

import android.app.Activity
import androidx.annotation.Keep
import com.pridatra.game.ui.center.GameFullScreenActivity
import com.protocol.annotation.ProtocolImpl

/**
 * The game module's answer to GameRoomService: the H5 games of the game hall open full screen
 * (GameFullScreenActivity, which keeps its own orientation and look, so the page's title,
 * landscape, transparency and half-screen wishes are not used). Joining a game room is not
 * answered: the game room screen is not in the build.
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
}
