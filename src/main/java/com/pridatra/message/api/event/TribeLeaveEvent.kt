package com.pridatra.message.api.event

/** Posted after the current account left its tribe. */
class TribeLeaveEvent
