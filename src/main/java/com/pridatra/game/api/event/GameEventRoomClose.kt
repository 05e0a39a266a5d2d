package com.pridatra.game.api.event

/** Posted when a party room opens, so an open game room gives way (type 1: a party room opened). */
class GameEventRoomClose(var type: Int = 0)
