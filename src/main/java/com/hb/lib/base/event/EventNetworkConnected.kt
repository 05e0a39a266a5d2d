package com.hb.lib.base.event

/** The network came back. */
class EventNetworkConnected
