package com.pridatra.message.api.event

/** Closes the half-screen (simple) message pages. */
class MessageCloseSimpleActivityEvent
