package com.pridatra.forum.api.track

import com.hb.lib.base.extension.trackEvent
import org.json.JSONObject

/** The forum's plain events. */
object ForumTrackUtils {

    /** A post was liked: when it was posted, which post, and the list ([source]). */
    fun trackLikePost(postTimeMillis: Long, postUuid: String?, source: Int) {
        JSONObject()
            .put("post_time", postTimeMillis)
            .put("post_id", postUuid)
            .put("post_source", source)
            .trackEvent("forum_like_post")
    }
}
