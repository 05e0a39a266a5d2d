package com.hb.lib.base.event

/** The conversation [conversationId] was deleted. */
class MessageEventDeleteConversation(val conversationId: String?)
