package com.hb.lib.base.bean

/** A web (game) page closed: refresh what it may have changed. */
class WebCloseEvent
