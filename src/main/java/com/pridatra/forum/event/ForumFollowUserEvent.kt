package com.pridatra.forum.event

/**
 * Posted after the user followed userUuid from a post.
 */
class ForumFollowUserEvent(val userUuid: String?)
