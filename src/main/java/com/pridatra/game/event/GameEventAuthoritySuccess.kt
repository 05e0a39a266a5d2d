package com.pridatra.game.event

/** The game room was entered (its authority came) and its page set up. */
class GameEventAuthoritySuccess
