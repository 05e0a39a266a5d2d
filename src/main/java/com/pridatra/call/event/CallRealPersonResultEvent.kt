package com.pridatra.call.event

/** The real-person check answered: [status] 0 or 3 = not passed. */
class CallRealPersonResultEvent(val status: Int)
