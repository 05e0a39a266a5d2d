package com.pridatra.call.api.event

/** Selects the find-people page's sub-tab at [position]. */
class CallMainFindHomeTabSelectEvent(val position: Int)
