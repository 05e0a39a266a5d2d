package com.hb.lib.base.bean

/** Posted when the user's wealth level went up: the new level, its title and small icon. */
class UserWealthUpgradeEvent(
    private val wealthLevel: Int?,
    private val wealthLevelTitle: String?,
    private val wealthLevelSmallIconUrl: String?,
) {
    fun getWealthLevel(): Int? = wealthLevel
    fun getWealthLevelTitle(): String? = wealthLevelTitle
    fun getWealthLevelSmallIconUrl(): String? = wealthLevelSmallIconUrl
}
