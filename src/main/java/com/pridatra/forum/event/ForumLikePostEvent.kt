package com.pridatra.forum.event

/**
 * Posted after postUuid was liked or unliked; likeCount is its new count.
 */
class ForumLikePostEvent(val postUuid: String?, val isLike: Boolean, val likeCount: Int)
