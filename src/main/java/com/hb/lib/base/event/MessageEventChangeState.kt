package com.hb.lib.base.event

/** The user info shown in [conversationId] changed; [hashCode] is its new hash. */
class MessageEventChangeState(val conversationId: String?, val hashCode: Int)
