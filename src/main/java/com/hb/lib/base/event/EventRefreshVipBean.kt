package com.hb.lib.base.event

/** The VIP state changed. */
class EventRefreshVipBean
