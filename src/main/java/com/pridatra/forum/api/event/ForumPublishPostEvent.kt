package com.pridatra.forum.api.event

/**
 * Posted after the user published a post.
 */
class ForumPublishPostEvent
