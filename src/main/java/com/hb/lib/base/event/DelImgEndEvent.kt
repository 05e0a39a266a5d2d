package com.hb.lib.base.event

/** The photo at [position] was deleted for [source]. */
class DelImgEndEvent(val position: Int, val source: Int)
