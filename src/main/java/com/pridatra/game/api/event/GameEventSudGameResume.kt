package com.pridatra.game.api.event

/** The user entered the room's multiplayer (Sud) game from its loading panel: the game shows again. */
class GameEventSudGameResume
