package com.pridatra.message.event

/** Posted when the call card asks for a video call. */
class CallRtcVideoEvent
