package com.pridatra.game.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * What a room's multiplayer (Sud) game is loaded with: the game and its round ([recordUuid]), its
 * currency, pictures and name, whether the user hosts or manages the room ([isSpecialRole]), the
 * room ([roomId]), the engine's game code, where it was opened from ([from] 1: a party room) and
 * its entrance.
 */
@Keep
@Parcelize
data class GameSudConfigBean(
    val gameId: Long?,
    val recordUuid: String,
    val currencyType: Int?,
    val gamePicture: String?,
    val isSpecialRole: Boolean,
    val roomId: String,
    val gameCode: Long?,
    val from: Int,
    val entrance: Int?,
    val gameLoadingPicture: String?,
    val gameName: String?
) : Parcelable
