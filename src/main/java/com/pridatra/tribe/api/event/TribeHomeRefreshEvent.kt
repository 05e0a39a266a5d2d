package com.pridatra.tribe.api.event

/**
 * Posted when the tribe home data changed; refresh true asks the tribe chat to reload its quick
 * functions too.
 */
class TribeHomeRefreshEvent(private val refresh: Boolean = false) {
    fun isRefresh(): Boolean = refresh
}
