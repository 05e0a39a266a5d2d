/*
 * Turns the base's nullable arguments into the values ForumPinsRouter expects, and checks an
 * activity's type.
 */
package com.pridatra.forum.router

import android.app.Activity
import androidx.annotation.Keep
import com.hb.lib.base.bean.ForumTopicBean
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.ui.main.activity.NoticeMessageCenterActivity
import com.protocol.annotation.ProtocolImpl

/**
 * What the forum module does for the base (com.hb.lib.base.protocol.ForumService).
 */
@Keep
@ProtocolImpl("ForumService")
class ForumServiceImpl {

    fun isNoticeMessageCenterActivity(activity: Activity?): Boolean = activity is NoticeMessageCenterActivity

    /** A topic is passed on only when it has a uuid. */
    fun launchForumPublishActivity(
        topicUuid: String?, topicName: String?, picUrl: String?, content: String?,
        inviteLinkTitle: String?, inviteLinkUrl: String?, stayPost: Boolean, shareTypeScene: String?
    ) {
        // A null or empty uuid means no topic at all. For example, uuid "t1" with a null name
        // gives a topic named "".
        val topic = if (topicUuid.isNullOrEmpty()) null else ForumTopicBean.newInstance(topicName.orEmpty(), topicUuid)
        // The invite link title and url pass through as they are, null included. The picture, the
        // content and the share scene become "" when null.
        ForumPinsRouter.launchForumPublishActivity(
            topic, picUrl.orEmpty(), content.orEmpty(), inviteLinkTitle, inviteLinkUrl,
            stayPost, shareTypeScene.orEmpty()
        )
    }
}
