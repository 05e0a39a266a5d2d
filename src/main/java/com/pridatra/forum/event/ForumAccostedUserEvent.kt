package com.pridatra.forum.event

/**
 * Posted after the user greeted userUuid from a post; delayRefresh redraws the rows a moment later.
 */
class ForumAccostedUserEvent(val userUuid: String?, val delayRefresh: Boolean = false)
