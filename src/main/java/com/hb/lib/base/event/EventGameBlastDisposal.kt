package com.hb.lib.base.event

/** A game blast was handled. */
class EventGameBlastDisposal
