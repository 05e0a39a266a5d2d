package com.pridatra.message.ui.words.event

/** A greeting was added; the lists reload. */
class RaiseWordSuccessEvent(val isText: Boolean = true, val isMatchHi: Boolean = false)
