/*
 * Fetches the intimacy permission group for the target user from the repository and stores it in
 * IntimacyControllerHelper.
 */
package com.pridatra.message.ui.chat.vm

import com.pridatra.message.helper.pm.IntimacyControllerHelper

internal suspend fun ChatPageViewModel.fetchIntimacyPermission(targetUuid: String?) {
    val messagePermissionResult = getMessageRepository().fetchIntimacyPermissionGroup(targetUuid)
    IntimacyControllerHelper.setPermissionGroup(messagePermissionResult)
}
