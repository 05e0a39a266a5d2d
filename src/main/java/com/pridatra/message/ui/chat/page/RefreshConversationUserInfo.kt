package com.pridatra.message.ui.chat.page

import com.pridatra.message.helper.ChatUserExtraInfoHelper

//刷新聊天室当前界面的用户信息
suspend fun MessageChatActivity.refreshConversationUserInfo() {
    // A missing conversation id still triggers the refresh, passing an empty string.
    ChatUserExtraInfoHelper.refreshUserExtraInfoCode(getConversationIdOf(this) ?: "")
}
