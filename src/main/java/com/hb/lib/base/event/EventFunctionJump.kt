package com.hb.lib.base.event

/** Asks the open page to follow the link [jumpData]; [source] says where from. */
class EventFunctionJump(val jumpData: String, val source: Int = 0)
