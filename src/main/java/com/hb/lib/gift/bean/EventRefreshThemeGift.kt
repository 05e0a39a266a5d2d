package com.hb.lib.gift.bean

/** Asks the gift panel to reload the theme gifts of the room's theme activity [actId] (0: none). */
data class EventRefreshThemeGift(val actId: Long)
