package com.hb.lib.base.event

/** Asks the Activity of class [className] to finish. */
class EventFinishActivity(val className: String)
