package com.hb.lib.base.event

/** The user's wealth level rights changed. */
class BaseWealthLevelEquityChangeEvent
