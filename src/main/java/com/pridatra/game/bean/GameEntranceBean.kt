package com.pridatra.game.bean

import androidx.annotation.Keep

/**
 * One entrance fee a multi-player game can be opened with: the fee in coins, whether it is paid in
 * gold coins, and whether the player picked it.
 */
@Keep
data class GameEntranceBean(
    var entranceFee: Int = 0,
    var isGold: Boolean = false,
    var selected: Boolean = false
)
