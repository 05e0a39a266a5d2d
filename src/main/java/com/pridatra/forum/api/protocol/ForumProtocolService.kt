/*
 * Declares seven no-argument methods, one per forum page, each returning an HbIntentBuilder for
 * that page.
 */
package com.pridatra.forum.api.protocol

import androidx.annotation.Keep
import com.hb.lib.base.utils.HbIntentBuilder
import com.protocol.annotation.Protocol

/**
 * The intents of the forum pages, answered by @ProtocolImpl("ForumProtocolService").
 */
@Keep
@Protocol("ForumProtocolService")
interface ForumProtocolService {
    fun go2ForumNewPublishActivity(): HbIntentBuilder

    fun go2ForumTopicActivity(): HbIntentBuilder

    fun go2ForumTopicListActivity(): HbIntentBuilder

    fun go2NoticeMessageCenterActivity(): HbIntentBuilder

    fun go2ForumEditImageActivity(): HbIntentBuilder

    fun go2ForumDynamicDetailsActivity(): HbIntentBuilder

    fun go2ForumPostListActivity(): HbIntentBuilder
}
