/*
 * Builds a JSONObject of post fields and adds an action code: 1 for exposure, 2 for click, like
 * and report. It then passes the object with an event name to EventUploadUtils.trackShuShuEvent.
 */
package com.pridatra.forum.api.track

import com.hb.lib.base.utils.EventUploadUtils
import org.json.JSONObject

/**
 * The forum's events: a post shown, opened, liked or reported, with the post, its topic and kind
 * (elite, hot, official) and the list it was on ([source], ForumListFragment.toTrackType).
 */
class ForumShuTrackUtil {

    fun trackExposure(postUuid: String?, topicName: String?, isElite: Boolean, isHot: Boolean, isOfficial: Boolean, source: Int) =
        report(postParams(postUuid, topicName, isElite, isHot, isOfficial, source).put("action", 1), "forum_post_exp")

    fun trackClick(postUuid: String?, topicName: String?, isElite: Boolean, isHot: Boolean, isOfficial: Boolean, source: Int) =
        report(postParams(postUuid, topicName, isElite, isHot, isOfficial, source).put("action", 2), "forum_post_clk")

    /** [type] 1 liked, 2 like taken back. */
    fun trackLike(type: Int, postUuid: String?, topicName: String?, isElite: Boolean, isHot: Boolean, isOfficial: Boolean, source: Int) =
        report(postParams(postUuid, topicName, isElite, isHot, isOfficial, source).put("like_type", type).put("action", 2), "forum_post_like")

    /**
     * Sends only the post id and topic name, without the kind flags and source that the other
     * events carry.
     */
    fun trackReportSuccess(postUuid: String?, topicName: String?) =
        report(JSONObject().put("post_id", postUuid).put("topic_name", topicName).put("action", 2), "forum_post_report")

    /**
     * JSONObject.put returns the same object, which lets callers chain more keys onto the result.
     * A null postUuid or topicName removes that key rather than storing null, so the event then
     * lacks post_id or topic_name.
     */
    private fun postParams(postUuid: String?, topicName: String?, isElite: Boolean, isHot: Boolean, isOfficial: Boolean, source: Int) =
        JSONObject()
            .put("post_id", postUuid)
            .put("topic_name", topicName)
            .put("is_elite", isElite)
            .put("is_hot", isHot)
            .put("is_official", isOfficial)
            .put("post_source", source)

    private fun report(params: JSONObject, eventName: String) = EventUploadUtils.trackShuShuEvent(eventName, params)
}
