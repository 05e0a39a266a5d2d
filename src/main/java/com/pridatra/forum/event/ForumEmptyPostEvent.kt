package com.pridatra.forum.event

/**
 * Posted when a post list became empty.
 */
class ForumEmptyPostEvent
