package com.hb.lib.base.event

/** The user greeted (accosted) [userUuid]. */
class EventAccost(val userUuid: String?) {
    val uuid: String?
        get() = userUuid
}
