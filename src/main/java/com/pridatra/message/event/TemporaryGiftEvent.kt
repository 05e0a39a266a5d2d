package com.pridatra.message.event

/** Link action sendTemporaryGift. */
class TemporaryGiftEvent
