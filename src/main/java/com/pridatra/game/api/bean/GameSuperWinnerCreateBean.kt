package com.pridatra.game.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A super winner game that was created (also pushed over IM): the game, where it runs
 * (relationType 1 = a party room, relationUuid = the room id), the stake and the mode.
 */
@Keep
@Parcelize
data class GameSuperWinnerCreateBean(
    var gameId: Long = 0L,
    var relationUuid: Long? = null,
    var relationType: Int? = null,
    var entrance: Int = 0,
    var mode: Int = 0,
    var sendGold: Int? = null,
    var sendCount: Int? = null,
    /** The wealth level a user needs to be offered the game. */
    var wealthLevelLimit: String? = null
) : Parcelable
