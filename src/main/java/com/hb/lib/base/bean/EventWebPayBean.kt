package com.hb.lib.base.bean

/** A payment finished on a web page: refresh the coins. */
class EventWebPayBean
