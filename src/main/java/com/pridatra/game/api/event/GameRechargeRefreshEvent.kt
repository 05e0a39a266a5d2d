package com.pridatra.game.api.event

/**
 * Posted when a game recharge may have changed the balance the game hall shows.
 */
class GameRechargeRefreshEvent
