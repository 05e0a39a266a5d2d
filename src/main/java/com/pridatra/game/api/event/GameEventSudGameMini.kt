package com.pridatra.game.api.event

/** The room's multiplayer (Sud) game was minimised from its loading panel; [gamePicture]: the game's picture for the minimised entry. */
class GameEventSudGameMini(val gamePicture: String)
