package com.pridatra.message.api.event

/** The number of unhandled applications to join the tribe changed; the tribe pages show it as a badge. */
class TribeApplyChangeEvent(val unReadNumber: Int)
