/*
 * Pushes the view model's current userCardInfo2 value into userCardFlow.
 */
package com.pridatra.message.ui.chat.vm

internal suspend fun ChatPageViewModel.emitUserCardInfo() {
    userCardFlow.emit(userCardInfo2)
}
