package com.hb.lib.gift.widget

/** The wealth experience the panel shows: the whole ([totalExp]) and what the last sends added ([completeExp]). */
data class WealthExpBean(
    val totalExp: Int = 0,
    val completeExp: Int = 0,
)
