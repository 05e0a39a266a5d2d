/*
 * Optionally wraps a refresh of the female call invite task info in a loading indicator, then
 * always passes femaleCallInviteTask to successBlock.
 */
package com.pridatra.message.ui.chat.vm

import com.pridatra.message.bean.FemaleCallInviteTaskInfoBean

internal suspend fun ChatPageViewModel.requestFemaleCallInviteTaskInfo(
    showLoading: Boolean,
    chatUuid: String,
    successBlock: (FemaleCallInviteTaskInfoBean?) -> Unit,
) {
    if (showLoading) {
        this.showLoading()
    }
    // Refetches only when the gift count exceeds the request count: 3 against 2 fetches, 2 against
    // 2 skips.
    if (femaleCallInviteGiftCount > femaleCallInviteTaskRequestCount) {
        setSendCount(femaleCallInviteGiftCount)
        femaleCallInviteTaskInfo = getMessageRepository().fetchFemaleCallInviteTaskInfo(chatUuid)
    }
    if (showLoading) {
        hideLoading()
    }
    successBlock.invoke(femaleCallInviteTask)
}
