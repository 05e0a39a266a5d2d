package com.pridatra.message.event

/** Closes the open chat page (after the conversation was deleted). */
class CloseChatPageEvent
