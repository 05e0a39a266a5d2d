package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A forum topic: its name and uuid, passed between the forum pages.
 */
@Keep
@Parcelize
data class ForumTopicBean(
    var topicUuid: String? = null,
    var topicName: String? = null
) : Parcelable {
    companion object {
        @JvmStatic
        fun newInstance(topicName: String, topicUuid: String): ForumTopicBean =
            ForumTopicBean(topicUuid = topicUuid, topicName = topicName)
    }
}
