package com.pridatra.message.ui.chat.vm

/**
 * The null reset is emitted first, and only then is the float info for targetUuid requested.
 */
suspend fun ChatPageViewModel.requestChatTaskFloatInfo(targetUuid: String) {
    // Reset the float info before requesting it again
    pmChatTaskFloatFlow.emit(null)
    requestOnMikeParty(targetUuid)
}
