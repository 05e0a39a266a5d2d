/*
 * Returns the intimacy beans for the given uuid directly from the repository reached through
 * ChatUserExtraInfoHelper.
 */
package com.pridatra.message.helper

import com.pridatra.message.api.bean.UserIntimacyInfoBean

internal suspend fun updateUserIntimacyByUuid(userUuid: String): List<UserIntimacyInfoBean> {
    return ChatUserExtraInfoHelper.accessRepository(ChatUserExtraInfoHelper.instance).getUserIntimacyInfo(userUuid)
}
