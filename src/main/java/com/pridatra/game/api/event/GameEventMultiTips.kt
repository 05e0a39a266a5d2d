package com.pridatra.game.api.event

/** A multi-player game's tip (type 1 of the game's tips) that the party room shows in its tips bar. */
class GameEventMultiTips(var tips: String? = null)
