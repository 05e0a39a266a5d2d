package com.hb.lib.base.event

/** Asks to delete the photo at [position] (counting photos only) for [source]. */
class DelImgStartEvent(val position: Int, val source: Int)
