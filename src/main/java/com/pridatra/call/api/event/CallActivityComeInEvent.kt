package com.pridatra.call.api.event

/** Posted when the call screen opens, so other media screens stop playing. */
class CallActivityComeInEvent
