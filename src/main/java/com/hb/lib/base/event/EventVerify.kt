package com.hb.lib.base.event

/** The server asks for a verification; [status] is its response status. */
class EventVerify(val status: String?)
