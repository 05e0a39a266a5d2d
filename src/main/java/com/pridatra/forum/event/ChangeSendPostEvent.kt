package com.pridatra.forum.event

/**
 * Posted while the feed scrolls: show true brings the publish button back, false hides it.
 */
class ChangeSendPostEvent(val show: Boolean)
