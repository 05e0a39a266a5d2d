package com.hb.lib.base.event

/** Requests failed repeatedly: run the network check (MTR). */
class EventMtrWorker
