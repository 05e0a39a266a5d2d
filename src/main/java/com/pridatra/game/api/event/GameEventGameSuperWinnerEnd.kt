package com.pridatra.game.api.event

/** Posted when a super winner game ends; [recreate]: a new round is to be created at once. */
class GameEventGameSuperWinnerEnd(private val recreate: Boolean = false) {
    fun needRecreate(): Boolean = recreate
}
