package com.pridatra.message.ui.words.event

/** Stops the voice greetings that play, unless [isKeepPlaying]. */
class ClosePlayingEvent(val isClose: Boolean, val isKeepPlaying: Boolean = false)
