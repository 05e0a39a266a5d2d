package com.pridatra.tribe.event

/**
 * Posted on XEventBus; carries no data.
 */
class TribeWeeklyTaskRefreshEvent
