package com.hb.lib.base.event

/** The H5 game page closed. */
class EventGameClose
