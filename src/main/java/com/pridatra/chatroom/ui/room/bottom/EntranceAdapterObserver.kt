/*
 * Watches the entrance adapter and, after a full data change that leaves items, schedules a smooth
 * scroll of the entrance list back to its first position.
 */
package com.pridatra.chatroom.ui.room.bottom

import androidx.recyclerview.widget.RecyclerView
import hb.xadapter.XBaseAdapter

class EntranceAdapterObserver(
    private val adapter: XBaseAdapter,
    private val fragment: ChatRoomBottomMenuFragment,
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        super.onChanged()
        // An empty adapter skips the scroll, since there is no position 0 to reach.
        if (adapter.items.isNotEmpty()) {
            fragment.getBindingOf().rvEntrance.postDelayed({ scrollListToTop(fragment) }, 500)
        }
    }

    companion object {
        private fun scrollListToTop(fragment: ChatRoomBottomMenuFragment) {
            fragment.getBindingOf().rvEntrance.smoothScrollToPosition(0)
        }
    }
}
