package com.pridatra.game.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A player of a super winner game, as the result dialogs show them.
 */
@Keep
@Parcelize
data class GamePlayerInfo(
    var accountUuid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var gold: Int? = null
) : Parcelable
