package com.pridatra.message.event

/** A call row locked by intimacy was tapped; [type] is VIDEO_CALL or VOICE_CALL. */
class IntimacyLockEvent(val type: String)
