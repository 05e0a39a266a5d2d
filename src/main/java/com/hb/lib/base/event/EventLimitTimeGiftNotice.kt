package com.hb.lib.base.event

/** A limited-time gift notice for the chat with [targetUuid]. */
class EventLimitTimeGiftNotice(val targetUuid: String?)
