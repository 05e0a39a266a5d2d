package com.hb.lib.base.bean

/** The server closed the game [gameId]. */
data class EventCloseGamePop(val gameId: Long = 0L)
