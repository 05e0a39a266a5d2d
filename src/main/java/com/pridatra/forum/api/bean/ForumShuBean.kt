package com.pridatra.forum.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * What the post detail page needs to report where a post was opened from: the post, its topic,
 * its elite/hot/official marks and the list type it was in.
 */
@Keep
@Parcelize
data class ForumShuBean(
    var postUuid: String? = null,
    var topicName: String? = null,
    var isElite: Boolean = false,
    var isHot: Boolean = false,
    var isOfficial: Boolean = false,
    var source: Int = 0
) : Parcelable
