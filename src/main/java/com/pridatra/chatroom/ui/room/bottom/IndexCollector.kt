/*
 * Passes every emitted index to the chat room view model's onIndexChanged, with no filtering or
 * mapping.
 */
package com.pridatra.chatroom.ui.room.bottom

import kotlinx.coroutines.flow.FlowCollector

class IndexCollector(private val fragment: ChatRoomBottomMenuFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        applyIndex(value)
    }

    private suspend fun applyIndex(index: Int) {
        fragment.getChatRoomViewModelOf().onIndexChanged(index)
    }
}
