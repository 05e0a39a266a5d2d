/*
 * Wraps a sent gift's details in a SendGiftSuccessEvent and calls the fragment's event handler
 * directly on the caller's thread.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.api.bean.GiftBean
import com.pridatra.message.event.SendGiftSuccessEvent
import org.json.JSONArray

/**
 * 发送礼物成功后交给 fragment 的事件处理
 */
internal class GiftSendEventPoster(
    private val fragment: MessageChatBusinessFragment,
    private val bean: GiftBean,
    private val giftSource: Int,
    private val blindBoxDetails: JSONArray?,
    private val giftLabel: String?
) {
    fun run() {
        fragment.onEventMainThread(
            SendGiftSuccessEvent(
                giftBean = bean,
                giftSource = giftSource,
                blindBoxDetails = blindBoxDetails,
                giftLabel = giftLabel.orEmpty()
            )
        )
    }
}
