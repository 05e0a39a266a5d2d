/*
 * Suspends while ChatUserExtraInfoHelper refreshes extra user info for the given conversation
 * list, which may be null.
 */
package com.pridatra.message.ui.conversation.full

import com.pridatra.message.helper.ChatUserExtraInfoHelper
import hb.message.db.entity.HBMessageConversationDO

internal suspend fun refreshConversationUsers(list: List<HBMessageConversationDO>?) {
    ChatUserExtraInfoHelper.refreshConversationUserInfo(list)
}
