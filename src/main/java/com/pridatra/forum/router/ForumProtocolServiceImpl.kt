package com.pridatra.forum.router

import androidx.annotation.Keep
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.HbIntentBuilder
import com.pridatra.forum.ui.detail.activity.ForumDynamicDetailsActivity
import com.pridatra.forum.ui.main.activity.ForumPostListActivity
import com.pridatra.forum.ui.main.activity.NoticeMessageCenterActivity
import com.protocol.annotation.ProtocolImpl

/**
 * Builds the intents of the forum pages this build has.
 */
@Keep
@ProtocolImpl("ForumProtocolService")
class ForumProtocolServiceImpl {

    fun go2NoticeMessageCenterActivity() =
        HbIntentBuilder(BaseOptApplication.context, NoticeMessageCenterActivity::class.java)

    fun go2ForumDynamicDetailsActivity() =
        HbIntentBuilder(BaseOptApplication.context, ForumDynamicDetailsActivity::class.java)

    fun go2ForumPostListActivity() =
        HbIntentBuilder(BaseOptApplication.context, ForumPostListActivity::class.java)
}
