package com.hb.lib.base.event

/** The unread message count changed. */
class EventMessageUnReadChange
