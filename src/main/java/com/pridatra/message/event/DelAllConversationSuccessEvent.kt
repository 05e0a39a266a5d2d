package com.pridatra.message.event

/** Posted after all conversations were deleted. */
class DelAllConversationSuccessEvent
