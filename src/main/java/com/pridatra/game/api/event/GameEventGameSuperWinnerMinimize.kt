package com.pridatra.game.api.event

/** Posted when the super winner game page is minimised: the room shows its banner again. */
class GameEventGameSuperWinnerMinimize
