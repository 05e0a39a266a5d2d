package com.pridatra.call.ui.main.fragment

import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.widget.item_decoration.AbsSpaceItemDecoration
import com.pridatra.call.ui.main.adapter.CallMainFindHomePagerAdapter

/** The find-people grid spaces only its people and room rows, not the load-more footer. */
class ItemDecorationListener : AbsSpaceItemDecoration.OnItemDecorationListener {
    override fun shouldDecorate(parent: RecyclerView, position: Int): Boolean {
        val type = parent.adapter?.getItemViewType(position) ?: return false
        return type == CallMainFindHomePagerAdapter.TYPE_RECOMMEND ||
            type == CallMainFindHomePagerAdapter.TYPE_OTHER ||
            type == CallMainFindHomePagerAdapter.TYPE_CHAT_ROOM
    }
}
