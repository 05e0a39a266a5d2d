package com.pridatra.game.api.event

/** The room's multiplayer (Sud) game was closed: its loading panel goes too. */
class GameEventSudGameClose
