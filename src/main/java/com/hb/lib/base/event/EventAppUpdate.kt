package com.hb.lib.base.event

/** A newer app version is known. */
class EventAppUpdate
