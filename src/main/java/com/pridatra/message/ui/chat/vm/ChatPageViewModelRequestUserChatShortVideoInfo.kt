/*
 * Decides whether to show a floating short-video preview over the chat screen. After three
 * early-return guards, it fetches the video info for the chat and tags it with chatUuid. Only for
 * a non-empty, valid URL does it show ChatFloatVideoView on the top activity. That activity must
 * be an active MessageChatActivity.
 */
package com.pridatra.message.ui.chat.vm

import android.content.Context
import com.hb.lib.base.extension.runIfActivityActive
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.util.MessageKVUtils
import com.pridatra.message.widget.ChatFloatVideoView
import hb.utils.ActivityUtils
import hb.utils.StringUtils

internal suspend fun ChatPageViewModel.requestUserChatShortVideoInfo(chatUuid: String) {
    if (CallPinsRouter.isMatchGuideShown().checkCallMinimize()) {
        return
    }
    if (ChatRoomPinsRouter.isGiftSent()) {
        return
    }
    // Proceeds only when MessageKVUtils reports a date change for this chat.
    if (!MessageKVUtils.isChatFloatVideoViewDateChanged(chatUuid)) {
        return
    }
    val shortVideoInfo = getMessageRepository().fetchUserChatShortVideoInfo(chatUuid)
    shortVideoInfo?.chatUuid = chatUuid
    // A null result yields an empty URL, so nothing is shown.
    val videoUrl = shortVideoInfo?.videoFullPath ?: ""
    if (StringUtils.isNotEmpty(videoUrl) && StringUtils.isValidUrl(videoUrl)) {
        // Looking up the top activity may fail; treat that as no activity
        val topActivity: Context? = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
        // A missing or inactive top activity means nothing is shown.
        topActivity.runIfActivityActive { activity ->
            if (activity is MessageChatActivity) {
                // The size falls back to 1000 when the info gives none. The activity is checked
                // again before showing in case it closed meanwhile. The later non-null assertion
                // holds because a non-empty URL implies non-null info.
                ignoreDefaultArgs(videoUrl, shortVideoInfo?.sizeKUnit ?: 1000L) {
                    activity.runIfActivityActive {
                        ChatFloatVideoView.show(
                            activity,
                            shortVideoInfo!!,
                            getIntimacyHelper().getIntimacyState()
                        )
                    }
                }
            }
        }
    }
}
