/*
 * Returns the extra info beans for the given uuid directly from the repository reached through
 * ChatUserExtraInfoHelper.
 */
package com.pridatra.message.helper

import com.pridatra.message.bean.MessageUserExtraInfoBean

internal suspend fun updateUserExtraInfoByUuid(userUuid: String): List<MessageUserExtraInfoBean> {
    return ChatUserExtraInfoHelper.accessRepository(ChatUserExtraInfoHelper.instance).getUserExtraInfo(userUuid)
}
