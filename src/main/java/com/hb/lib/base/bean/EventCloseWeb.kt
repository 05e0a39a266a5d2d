package com.hb.lib.base.bean

/** Closes the open web page. */
class EventCloseWeb
