package com.pridatra.message.event

import hb.message.db.entity.HBMessageContentDO

/** A group message was added ([message], if any); the list refreshes, and the quick functions too when asked. */
class MessageEventRefresh(val message: HBMessageContentDO?, val refreshQuickFunction: Boolean = false)
