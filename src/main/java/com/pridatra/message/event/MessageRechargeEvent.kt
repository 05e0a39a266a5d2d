package com.pridatra.message.event

/** Recharge finished from a chat; [source] names where it started. */
class MessageRechargeEvent(val source: String?)
