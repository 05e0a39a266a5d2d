package com.pridatra.game.event

/** The game room was left: the lists that show it are to be read again. */
class GameEventRefreshMsg
