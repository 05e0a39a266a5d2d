package com.pridatra.forum.bean

import androidx.annotation.Keep

/** The answer to a like tap: whether the user likes the post now, and its like count. */
@Keep
data class ForumLikeRespBean(
    var isLike: Boolean = false,
    var likeCount: Int = 0,
)
