package com.pridatra.message.ui.chat.page

import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.message.event.ChangeChatDressEvent
import com.pridatra.message.helper.pm.MessageChatBubbleHelper

import hb.utils.StringUtils
import hb.utils.WebpUtils

fun showChatBubble(event: ChangeChatDressEvent, activity: MessageChatActivity) {
    // The bubble appears only when the check on the event's data value passes, using the common
    // public URL.
    if (StringUtils.P(event.getDataValue())) {
        MessageChatBubbleHelper.showBubble(
            activity.getActivity2(),
            WebpUtils.e(
                event.getDataValue(),
                ChatHostHelper.getCommonPublicUrl2()
            ),
            false
        )
    }
}
