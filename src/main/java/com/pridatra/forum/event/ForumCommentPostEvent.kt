package com.pridatra.forum.event

/**
 * Posted after a comment was added (isAdd) or removed on postUuid; commentCount is the change.
 */
class ForumCommentPostEvent(val postUuid: String?, val commentCount: Int, val isAdd: Boolean)
