/*
 * Each method returns a new HbIntentBuilder tied to the application-wide context and one forum
 * activity class. None of them adds extras or starts the page, so the caller must supply whatever
 * the page reads.
 */
package com.pridatra.forum.router

import androidx.annotation.Keep
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.HbIntentBuilder
import com.pridatra.forum.ui.detail.activity.ForumDynamicDetailsActivity
import com.pridatra.forum.ui.main.activity.ForumPostListActivity
import com.pridatra.forum.ui.main.activity.NoticeMessageCenterActivity
import com.pridatra.forum.ui.publish.activity.ForumEditImageActivity
import com.pridatra.forum.ui.publish.activity.ForumNewPublishActivity
import com.pridatra.forum.ui.topic.activity.ForumTopicActivity
import com.pridatra.forum.ui.topic.activity.ForumTopicListActivity
import com.protocol.annotation.ProtocolImpl

/**
 * Builds the intents of the forum pages this build has.
 */
@Keep
@ProtocolImpl("ForumProtocolService")
class ForumProtocolServiceImpl {

    fun go2NoticeMessageCenterActivity() =
        HbIntentBuilder(BaseOptApplication.context, NoticeMessageCenterActivity::class.java)

    /**
     * The details page reads POST_UUID_KEY, or the post of POST_BEAN_KEY, and shows nothing if
     * neither is set, so the caller must add one.
     */
    fun go2ForumDynamicDetailsActivity() =
        HbIntentBuilder(BaseOptApplication.context, ForumDynamicDetailsActivity::class.java)

    fun go2ForumPostListActivity() =
        HbIntentBuilder(BaseOptApplication.context, ForumPostListActivity::class.java)

    fun go2ForumNewPublishActivity() =
        HbIntentBuilder(BaseOptApplication.context, ForumNewPublishActivity::class.java)

    fun go2ForumTopicActivity() =
        HbIntentBuilder(BaseOptApplication.context, ForumTopicActivity::class.java)

    fun go2ForumTopicListActivity() =
        HbIntentBuilder(BaseOptApplication.context, ForumTopicListActivity::class.java)

    /**
     * The editor finishes at once unless a non-empty picture list is put under
     * ForumPinsRouter.DATA.
     */
    fun go2ForumEditImageActivity() =
        HbIntentBuilder(BaseOptApplication.context, ForumEditImageActivity::class.java)
}
