package com.pridatra.forum.repository

import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.bean.ForumTopicBean
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.bean.ForumLikeRespBean
import com.pridatra.forum.bean.NoticeMessageInfoBean
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable

/**
 * The forum's requests (the sns-center service): feeds, topics, likes, follows, deleting and the
 * exposure reports. Each suspend method wraps one endpoint and returns the parsed body, or null.
 */
class ForumRepository : UrlBase() {

    /** A page of a feed; [type] is the list (1 recommend, 2 nearby, 3 following). */
    suspend fun getDynamicList(type: String, pageIndex: Int): List<ForumDynamicBean>? =
        XRequest.create("$snsCenterApi/post/getPostList")
            .setGetOverride(true)
            .addParam("type", type)
            .addParam("pageIndex", pageIndex.toString())
            .setNoCache()
            .asRequest()
            .awaitNullable<List<ForumDynamicBean>>()

    /** A user's posts after [lastPostTime] ("null" for the first page). */
    suspend fun getUserDynamicList(
        lastPostTime: String, isOwner: Boolean, userUuid: String, refresh: Boolean
    ): List<ForumDynamicBean>? =
        XRequest.create("$snsCenterApi/post/getUserPostList")
            .setGetOverride(true)
            .addParam("targetUserUuid", userUuid)
            .addParam("isOwner", if (isOwner) "1" else "0")
            .addParam("lastPostTime", if (refresh) "" else lastPostTime)
            .setNoCache()
            .asRequest()
            .awaitNullable<List<ForumDynamicBean>>()

    suspend fun getTopicPostList(topicUuid: String, pageIndex: String): List<ForumDynamicBean>? =
        XRequest.create("$snsCenterApi/topic/getTopicPostList")
            .setGetOverride(true)
            .addParam("topicUuid", topicUuid)
            .addParam("pageIndex", pageIndex)
            .setNoCache()
            .asRequest()
            .awaitNullable<List<ForumDynamicBean>>()

    suspend fun getTopicFeedList(topicUuid: String, pageIndex: String): List<ForumDynamicBean>? =
        XRequest.create("$snsCenterApi/topic/getTopicFeedList")
            .setGetOverride(true)
            .addParam("topicUuid", topicUuid)
            .addParam("pageIndex", pageIndex)
            .setNoCache()
            .asRequest()
            .awaitNullable<List<ForumDynamicBean>>()

    suspend fun getFamilyDynamicList(familyId: String, lastPostTime: String, refresh: Boolean): List<ForumDynamicBean>? =
        XRequest.create("$snsCenterApi/post/getFamilyPostList")
            .setGetOverride(true)
            .addParam("familyUuid", familyId)
            .addParam("lastPostTime", if (refresh) "" else lastPostTime)
            .setNoCache()
            .asRequest()
            .awaitNullable<List<ForumDynamicBean>>()

    suspend fun getTribeDynamicList(tribeId: String, lastPostTime: String, refresh: Boolean): List<ForumDynamicBean>? =
        XRequest.create("$snsCenterApi/post/getTribePostList")
            .setGetOverride(true)
            .addParam("familyUuid", tribeId)
            .addParam("lastPostTime", if (refresh) "" else lastPostTime)
            .setNoCache()
            .asRequest()
            .awaitNullable<List<ForumDynamicBean>>()

    /** The hot topics of [scene] ("0": the nearby feed's header). */
    suspend fun getTopicHotRankList(scene: String): List<ForumTopicBean> =
        XRequest.create("$snsCenterApi/topic/getHotRankList")
            .setGetOverride(true)
            .addParam("scene", scene)
            .setNoCache()
            .asRequest()
            .awaitNullable<List<ForumTopicBean>>() ?: emptyList()

    /** The posts shown on screen, comma separated. */
    suspend fun updateExposureData(postUuids: String): Any? =
        XRequest.create("$snsCenterApi/post/uploadExposure")
            .setGetOverride(true)
            .addParam("postUuids", postUuids)
            .asRequest()
            .awaitNullable<Any>()

    /** What the user did with a post: [type] 1 opened, 2 greeted, 6 shown. */
    suspend fun clickExposureData(postUuids: String, type: Int): Any? =
        XRequest.create("$snsCenterApi/post/uploadBehavior")
            .setGetOverride(true)
            .addParam("postUuids", postUuids)
            .addParam("type", type.toString())
            .asRequest()
            .awaitNullable<Any>()

    /** Fails when a woman may not post yet. */
    suspend fun checkFemaleSendPost(): Any? =
        XRequest.create("$snsCenterApi/post/checkFemalePublish")
            .setGetOverride(true)
            .setNoCache()
            .asRequest()
            .awaitNullable<Any>()

    /** Likes the post, or takes the like back when the user liked it. */
    suspend fun likePost(postUuid: String): ForumLikeRespBean? =
        XRequest.create("$snsCenterApi/post/likePost")
            .setGetOverride(true)
            .addParam("postUuid", postUuid)
            .asRequest()
            .awaitNullable<ForumLikeRespBean>()

    suspend fun deletePost(postUuid: String): Any? =
        XRequest.create("$snsCenterApi/post/deletePost")
            .setGetOverride(true)
            .addParam("postUuid", postUuid)
            .asRequest()
            .awaitNullable<Any>()

    /** Follows the user; [source] is where the follow button was. */
    suspend fun followUser(userUuid: String, source: Int): Any? =
        XRequest.create("$snsCenterApi/user/addFollow")
            .setGetOverride(true)
            .addParam("targetUserUuid", userUuid)
            .addParam("source", source.toString())
            .asRequest()
            .awaitNullable<Any>()

    /**
     * Publishes a post: [type] 0 text, 1 pictures, 3 text and pictures ([imageNames] as uploaded,
     * a JSON array); a topic and an invite link go with it when given.
     */
    suspend fun publishPost(
        type: Int, content: String, imageNames: String, topicUuid: String,
        inviteLinkTitle: String, inviteLinkUrl: String, shareScene: String
    ): Any? =
        XRequest.create("$snsCenterApi/post/publishPost")
            .addParam("type", type.toString())
            .addParam("content", content)
            .apply {
                if (imageNames.isNotEmpty()) addParam("imageNames", imageNames)
                if (topicUuid.isNotEmpty()) addParam("topicUuid", topicUuid)
                if (inviteLinkUrl.isNotEmpty()) {
                    addParam("inviteLinkTitle", inviteLinkTitle)
                    addParam("inviteLinkUrl", inviteLinkUrl)
                }
                if (shareScene.isNotEmpty()) addParam("shareScene", shareScene)
            }
            .asRequest()
            .awaitNullable<Any>()

    /** A post by its uuid; null when it is gone. */
    suspend fun getPostDetail(postUuid: String): ForumDynamicBean? =
        XRequest.create("$snsCenterApi/post/getPostDetail")
            .setGetOverride(true)
            .addParam("postUuid", postUuid)
            .setNoCache()
            .asRequest()
            .awaitNullable<ForumDynamicBean>()

    /** A page of the notice centre: likes ([isLikeType]) or comments on the user's posts. */
    suspend fun getNoticeMessages(page: Int, isLikeType: Boolean): List<NoticeMessageInfoBean>? =
        XRequest.create("$snsCenterApi/notice/getNoticeList")
            .setGetOverride(true)
            .addParam("type", if (isLikeType) "1" else "2")
            .addParam("pageIndex", page.toString())
            .setNoCache()
            .asRequest()
            .awaitNullable<List<NoticeMessageInfoBean>>()
}
