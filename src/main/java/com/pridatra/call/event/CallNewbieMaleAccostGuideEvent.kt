package com.pridatra.call.event

/** Asks the nearby list to show the new male user's greeting guide; [guideData]: the guide is due anyway. */
class CallNewbieMaleAccostGuideEvent(val guideData: Boolean)
