package com.pridatra.message.event

/** A message to a stranger was refused (B27028). */
class StrangerMsgSendFailureEvent
