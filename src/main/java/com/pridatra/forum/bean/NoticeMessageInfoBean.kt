package com.pridatra.forum.bean

import androidx.annotation.Keep

/**
 * A line of the notice centre: someone liked or commented on the user's post ([postUuid]); a tap
 * opens that post.
 */
@Keep
data class NoticeMessageInfoBean(
    var postUuid: String? = null,
    var userUuid: String? = null,
    var avatar: String? = null,
    var nickName: String? = null,
    var content: String? = null,
    var timeStr: String? = null,
    var postCover: String? = null,
)
