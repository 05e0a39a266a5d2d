package com.pridatra.message.event

/** Shows or hides the free-call tag of [conversationId]. */
class ShowCallFreeTagEvent(val isShow: Boolean, val conversationId: String?)
