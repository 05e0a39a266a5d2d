package com.pridatra.message.event

/** Asks the open chat page to take a screenshot of the conversation. */
class CaptureScreenEvent
