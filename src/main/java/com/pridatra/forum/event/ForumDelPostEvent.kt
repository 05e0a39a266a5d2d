package com.pridatra.forum.event

/**
 * Posted after the post postUuid was deleted.
 */
class ForumDelPostEvent(val postUuid: String?)
