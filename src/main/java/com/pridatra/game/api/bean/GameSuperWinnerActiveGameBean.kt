package com.pridatra.game.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The super winner game running now in a mode: its game, record and players.
 */
@Keep
@Parcelize
data class GameSuperWinnerActiveGameBean(
    var gameId: Long? = null,
    var recordUuid: String? = null,
    var status: Int? = null,
    var players: List<GamePlayerInfo>? = null
) : Parcelable
