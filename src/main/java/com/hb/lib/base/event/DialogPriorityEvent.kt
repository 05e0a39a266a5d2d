package com.hb.lib.base.event

/** The dialog of [priority] was closed; the next one may show. */
class DialogPriorityEvent(val priority: Int)
