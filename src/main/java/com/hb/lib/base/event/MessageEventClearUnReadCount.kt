package com.hb.lib.base.event

/** The unread count of [conversationId] is now [unreadCount]. */
class MessageEventClearUnReadCount @JvmOverloads constructor(val conversationId: String?, val unreadCount: Int = 0)
