package com.hb.lib.base.paging.adapter.preload

import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.footer.OnLoadMoreListener

/**
 * Asks for the next page when the user drags the list up while it is already at its end.
 */
class PullFromBottomHelper(recyclerView: RecyclerView, private val listener: OnLoadMoreListener) {

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !recyclerView.canScrollVertically(1)
                    && recyclerView.canScrollVertically(-1)) {
                    listener.onLoadMore()
                }
            }
        })
    }
}
