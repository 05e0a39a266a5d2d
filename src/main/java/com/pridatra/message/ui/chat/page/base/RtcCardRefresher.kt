/*
 * For a successful RTC card result, stamps the current time as the refresh time on each exclusive
 * card reward message in the chat adapter. Each of those messages is then written back through the
 * page view model's content store. A null or failed result changes nothing.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.bean.MessageChatRtcCardInfoBean
import com.pridatra.message.bean.RtcCardInfoBean
import hb.message.db.entity.HBMessageContentDO

/**
 * 刷新 RTC 专属卡
 */
internal class RtcCardRefresher(
    private val fragment: MessageChatBusinessFragment
) {
    fun refresh(result: Result<RtcCardInfoBean>?) {
        with(fragment) {
            if (result?.isSuccess == true) {
                val hbMessageContentDOList = messageListAdapter.getMessageList()
                val rtcMessageList = mutableListOf<HBMessageContentDO>()
                // Messages are picked by content type string alone.
                hbMessageContentDOList.forEach { hbMessageContentDO ->
                    if (hbMessageContentDO.contentType == "exclusive_card_reward") {
                        rtcMessageList.add(hbMessageContentDO)
                    }
                }
                if (rtcMessageList.isNotEmpty()) {
                    rtcMessageList.forEach { hbMessageContentDO ->
                        val hbMessageContentBean =
                            hbMessageContentDO.getHBMessageContentBean(
                                MessageChatRtcCardInfoBean::class.java
                            )
                        // If the parsed bean is null, no time is set, but the message is still
                        // passed to updateMessageContent below.
                        hbMessageContentBean?.refreshTime = System.currentTimeMillis()
                        chatPageViewModel.getMessageContentDataStore().updateMessageContent(
                            hbMessageContentDO
                        )
                    }
                }
            }
        }
    }
}
