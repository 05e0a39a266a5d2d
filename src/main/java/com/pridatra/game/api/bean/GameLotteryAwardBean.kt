package com.pridatra.game.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One prize of the lucky bonus: its name, picture url, or a local drawable when there is no url.
 */
@Keep
@Parcelize
data class GameLotteryAwardBean(
    var name: String? = null,
    var pic: String? = null,
    var localRes: Int = 0
) : Parcelable
