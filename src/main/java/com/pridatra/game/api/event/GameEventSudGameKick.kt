package com.pridatra.game.api.event

/** Posted when the user is put out of the room's multiplayer game: the game is left. */
class GameEventSudGameKick
