package com.pridatra.tribe.api.event

/**
 * Posted on XEventBus; carries no data.
 */
class TribeDismissEvent
